import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * Essa classe obtém o estado salvo do programa de RMS, 
 *se disponível, ou um novo estado do jogo que deverá ser iniciado.
 */
public final class SaveStore {
	
	// Última instância criada
	private static SaveStore instance;
	
	public	boolean	needsSave = false;
	// incializa as variávels 
	public	int[]	slotX	= new int[3];
	public	int[]	slotY	= new int[3];
	public	int[]	slotZ	= new int[3];
	public	int[]	slotW	= new int[3];
	
	public	int[]	downloadCounts	= new int[3];
	public	int[]	levelX	= new int[120];
	public	int[]	levelY	= new int[120];
	public	int[]	levelZ	= new int[120];
	
	public	int	score;
	
	public	int	moves = 0;
	public	int	hints = 0;
	public	int	errors = 0;
	public	String	levelCategory = "Easy";
	
	public boolean hasSavedLevel = false;
	
	
	/**
	 * Cria uma nova instância, criando os valores padrões se necessário
	 */
	public static synchronized SaveStore open(Crossword crossword) throws IOException, RecordStoreException {
		// Every call builds a new instance and replaces the previous one; the fields start at
		// their defaults and are not read from the store here.
		instance = new SaveStore(crossword);
		return instance;
	}
	
	/**
	 * Construtor.
	 */
	private SaveStore(Crossword crossword) throws IOException, RecordStoreException {

		
		RecordStore recordStore = null;
		
		// Any RMS error is swallowed, so open still returns an instance even when the store could
		// not be prepared.
		try {
			// Obtem a referencia da  loja atual
			recordStore = RecordStore.openRecordStore("Crossword_Demo", true);
			
			// Se a loja estiver vazia, cria e salva o estado padrão
			if (recordStore.getNumRecords() == 0) createDefaults();
			recordStore.closeRecordStore();
		}
		catch (Exception e) {
			// continua
		}
	}
	
	/**
	 * Salva os valores padrões na loja
	 */
	private synchronized void createDefaults() throws IOException, RecordStoreException {
		
		// Define a referencia para a loja de registros
		RecordStore	recordStore = null;
		
		try {
			// Tenta abrir a loja de registros
			recordStore = RecordStore.openRecordStore("Crossword_Demo", true);
			
			// Verifica novamente se o número de registros é zero
			if (recordStore.getNumRecords() == 0) {
				// An empty record is added first so that record ID 1 exists. saveState replaces
				// record 1 with setRecord, which fails if that record is missing.
				recordStore.addRecord(null,0,0);
			
				for (short j = 0; j < 3; j++) {
					slotX[j] = 0;
					slotY[j] = 0;
					slotZ[j] = 0;
					slotW[j] = 0;
				}

				for (int i = 0; i < 120; i++) {
					levelX[i] = 0;
					levelY[i] = 0;
					levelZ[i] = 0;
				}
				moves = 0;
				hints = 0;
				errors = 0;
				score = 0;
				levelCategory = "Easy";
				
				needsSave = true;
				
				// Unlike the other fields, the three downloadCounts entries default to -1.
				downloadCounts =new int[]{-1,-1,-1};
				
				// Salva o estado padrão 
				saveState();
				
			} 
		} 
		finally {
			// fechar a loja de registros se possível
			if (recordStore != null) {
				try {
					recordStore.closeRecordStore();
				} catch (Exception e) {
					// segue
				}
			}
		}
	}
	
	
	
	/**
	 * Carrega o estado salvo da loja de registros de cada valor.
	 */
	public final void loadState(int opt) throws IOException, RecordStoreException {
		
		RecordStore		recordStore = null;
		byte[]			record = null;
		DataInputStream	in = null;
		
		try {
			// Obtem a referencia da loja corrente
			recordStore = RecordStore.openRecordStore("Crossword_Demo", true);
			
			// Checa a loja corrente para o registro de estados
			record = recordStore.getRecord(opt);
			
				// The read order must match saveState exactly: 3×4 slot ints, 120×3 level ints,
				// moves, hints, errors, score, the category string, 3 downloadCounts ints, then the
				// saved-level block.
				if (record != null) {
				in = new DataInputStream(new ByteArrayInputStream(record));
				
				for (int arrayIndex = 0; arrayIndex < 3; arrayIndex++) {
					slotX[arrayIndex] = 0;
					// Values are narrowed to short, so a stored int outside -32768..32767 wraps.
					// For example, 40000 reads back as -25536. downloadCounts values below are read as
					// full ints.
					slotX[arrayIndex] = (short)in.readInt();
					slotY[arrayIndex] = 0;
					slotY[arrayIndex] = (short)in.readInt();
					slotZ[arrayIndex] = 0;
					slotZ[arrayIndex] = (short)in.readInt();
					slotW[arrayIndex] = 0;
					slotW[arrayIndex] = (short)in.readInt();
				}
				for (int arrayIndex = 0; arrayIndex < 120; arrayIndex++) {
					levelX[arrayIndex] = 0;
					levelX[arrayIndex] = (short)in.readInt();
					levelY[arrayIndex] = 0;
					levelY[arrayIndex] = (short)in.readInt();
					levelZ[arrayIndex] = 0;
					levelZ[arrayIndex] = (short)in.readInt();
				}
				
				moves = 0;
				moves = (short)in.readInt();
				hints = 0;
				hints = (short)in.readInt();
				
				errors= 0;
				errors = (short)in.readInt();
				
				score = 0;
				score = (short)in.readInt();
				levelCategory = "Sports";
				levelCategory = in.readUTF();
					
				for(int i=0; i<downloadCounts.length;i++) downloadCounts[i] = (int)in.readInt();
						
				readSavedLevel(in);
				 
				// Lê um valor final, se existir, e o descarta
				try {
					// saveState writes nothing after the saved-level block, so this read normally
					// hits end of data and the exception is ignored.
					in.readInt();
				}
			
				catch(Exception e) {
				}
				
			}
		} 
		finally {
			// Fecha o registro de entrada
			if (in != null) {
				try {
					in.close();
				} catch (Exception e) {
					// Segue 
				}
			}
			
			// fechar a loja de registros se possível
			if (recordStore != null) {
				try {
					recordStore.closeRecordStore();
				} catch (Exception e) {
										
				}
			}
		}
		
	}
	
	/**
	 * Salva o estado do que as opções são 
	 *e atualiza a loja de registros adequadamente.
	 */
	public final synchronized void saveState() throws IOException, RecordStoreException {
		
		// Registro 1 guarda o estado
		final int		stateRecordID = 1;
		
		// Definindo referencia para loja de registros e stream de saída
		ByteArrayOutputStream	baos = new ByteArrayOutputStream();
		DataOutputStream		out = new DataOutputStream(baos);
		RecordStore				recordStore = null;
		
		byte[]	state = null;
		
		try {
			// Obtendo a referencia da loja
			recordStore = RecordStore.openRecordStore("Crossword_Demo", true);
			
			// Escreve o estado de cada slot de opção para dados de saida
			for (int arrayIndex = 0; arrayIndex < 3; arrayIndex++) {
				out.writeInt(slotX[arrayIndex]);
				out.writeInt(slotY[arrayIndex]);
				out.writeInt(slotZ[arrayIndex]);
				out.writeInt(slotW[arrayIndex]);
			}
			
			for (int arrayIndex = 0; arrayIndex < 120; arrayIndex++) {
				out.writeInt(levelX[arrayIndex]);
				out.writeInt(levelY[arrayIndex]);
				out.writeInt(levelZ[arrayIndex]);
			}
			
			// Dados de saida de cada estado dos valores de opção 
			out.writeInt(moves);
			out.writeInt(hints);
			out.writeInt(errors);
			out.writeInt(score);
			out.writeUTF(levelCategory);
			for(int i=0; i<downloadCounts.length;i++) out.writeInt(downloadCounts[i]);
			
			writeSavedLevel(out);
			
			// Salva o estado em bytes
			state = baos.toByteArray();
			
			// Fecha e reabre a loja
			recordStore.closeRecordStore();
			recordStore = RecordStore.openRecordStore("Crossword_Demo", false);
			
			// Grava o estado no registro apropriado
			if (needsSave) {
				// setRecord replaces the whole of record 1. If that record does not exist, the
				// exception reaches the caller.
				recordStore.setRecord(stateRecordID, state, 0, state.length);
				needsSave = false;
			} 
			else {
				recordStore.setRecord(stateRecordID, state, 0, state.length);
			}
		} 
		finally {
			// Fecha a saida de fluxo 
			try {
				out.close();
			} catch (Exception e) {
				// Segue 
			}
			
			// Fecha a loja de registros se possível
			if (recordStore != null) {
				try {
					recordStore.closeRecordStore();
				} catch (Exception e) {
				}
			}
		}
	}
	
	
	public static void loadLevelNames( String name, int opt,
			String[] levelData) throws IOException, RecordStoreException {

		RecordStore recordStore = null;
		byte[] record = null;
		DataInputStream in = null;

		try {
			recordStore = RecordStore.openRecordStore(name, true);
			// RMS record IDs start at 1, so index opt maps to record opt+1. Each saveLevelNames
			// call appends a record, so the nth call is read back with opt n-1.
			record = recordStore.getRecord(opt+1);
			if (record != null) {
				in = new DataInputStream(new ByteArrayInputStream(record));
				// Exactly levelData.length strings are read. A record holding fewer ends in an
				// EOFException that reaches the caller.
				for (int i = 0; i < levelData.length; i++) {
					System.out.println("levelData[i]      "+levelData[i]);
					levelData[i] = in.readUTF();
				}
			}
		}

		finally {
			if (in != null)
				try {
					in.close();
				} catch (Exception e) {
				}

			if (recordStore != null)
				try {
					recordStore.closeRecordStore();
				} catch (Exception e) {
				}
		}
	}


    public static String loadClue( String name, int opt) throws IOException,   RecordStoreException {
        RecordStore recordStore = null;
        byte[] record = null;
        DataInputStream in = null;
        String mylabel=null;

        try {
            // Clues are kept in a separate store whose name is the category name plus "clue",
            // using the same opt+1 record mapping. Returns null if the record is empty.
            recordStore = RecordStore.openRecordStore(name + "clue", true);
              record = recordStore.getRecord(opt+1);
              if (record != null) {
                  in = new DataInputStream(new ByteArrayInputStream(record));
                  mylabel = in.readUTF();
                }
          }

        finally {
            if (in != null)
                try {
                    in.close();
                } catch (Exception e) {
                    }

            if (recordStore != null)
                try {
                    recordStore.closeRecordStore();
                } catch (Exception e) {
                    }
            }
		return mylabel;
    }


    public static void saveLevelNames(String name,String[] levelData) throws IOException, RecordStoreException {
		RecordStore recordStore = null;

		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(baos);

		try {
			recordStore = RecordStore.openRecordStore(name, true);
			
			for (int i = 0; i < levelData.length; i++) {
				// writeUTF throws on a null entry, so every slot of levelData must be filled.
				out.writeUTF(levelData[i]);
			} 
			byte[] state = null;
			state = baos.toByteArray(); 
			recordStore.addRecord(state, 0, state.length); 
		}

		finally {
			try {
				out.close();
			} catch (Exception e) {
			}
			if (recordStore != null) {
				try {
					recordStore.closeRecordStore();
				} catch (Exception e) {
				}
			}
		}
	}

    public static void saveClue(String name,String label) throws IOException, RecordStoreException {
		RecordStore recordStore = null;
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(baos);
		try {
        recordStore = RecordStore.openRecordStore(name + "clue", true);
		out.writeUTF(label);
		byte[] state = null;
		state = baos.toByteArray();
		// Each call appends a new record. Failures are printed, not thrown to the caller.
		recordStore.addRecord(state, 0, state.length);

	} catch(Exception e) {
		e.printStackTrace();
	}
		finally {
		try {
			out.close();
		} catch (Exception e) {
		}
			if (recordStore != null) {
				try {
					recordStore.closeRecordStore();
				} catch (Exception e) {
				}
		}

			
		}
	}
	
    /**
     * The flag is always written. The 100 strings and the index follow only when it is true, and
     * readSavedLevel must read them back in the same order. Every entry must be non-null here.
     */
    private void writeSavedLevel(DataOutputStream out) throws IOException {
    	out.writeBoolean(hasSavedLevel);
    	if(hasSavedLevel) {
    		for (int i = 0; i < savedLevelData.length; i++) {
				out.writeUTF(savedLevelData[i]);
			}
    		out.writeInt(savedIndex);
    	}
    }
    
    public int savedIndex=0;
	public String[] savedLevelData = new String[100];

    
	private void readSavedLevel(DataInputStream in) throws IOException {

	System.out.println("come in this  loadIncompleteLevel ");
	hasSavedLevel =in.readBoolean();

	if(hasSavedLevel) {
		for (int i = 0; i < savedLevelData.length; i++) {
			System.out.println("come in this  loadIncompleteLevel -------1");
			savedLevelData[i]= in.readUTF();
		}
		savedIndex=in.readInt();

	}
}

  	
}
