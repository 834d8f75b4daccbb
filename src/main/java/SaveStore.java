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
	public	int[]	gamesPlayedCounts	= new int[3];
	public	int[]	gamesSolvedCounts	= new int[3];
	public	int[]	fastestTimes	= new int[3];
	public	int[]	averageTimes	= new int[3];
	
	public	int[]	downloadCounts	= new int[3];
	public	int[]	solvedTimesGeneral	= new int[120];
	public	int[]	solvedTimesSports	= new int[120];
	public	int[]	solvedTimesMovies	= new int[120];
	
	public	int	puzzleNumber;
	
	public	int	nextGeneralIndex = 0;
	public	int	nextSportsIndex = 0;
	public	int	nextMoviesIndex = 0;
	public	String	currentCategory = "Easy";
	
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
					gamesPlayedCounts[j] = 0;
					gamesSolvedCounts[j] = 0;
					fastestTimes[j] = 0;
					averageTimes[j] = 0;
				}

				for (int i = 0; i < 120; i++) {
					solvedTimesGeneral[i] = 0;
					solvedTimesSports[i] = 0;
					solvedTimesMovies[i] = 0;
				}
				nextGeneralIndex = 0;
				nextSportsIndex = 0;
				nextMoviesIndex = 0;
				puzzleNumber = 0;
				currentCategory = "Easy";
				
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
	public final void loadState(int recordId) throws IOException, RecordStoreException {
		
		RecordStore		recordStore = null;
		byte[]			record = null;
		DataInputStream	in = null;
		
		try {
			// Obtem a referencia da loja corrente
			recordStore = RecordStore.openRecordStore("Crossword_Demo", true);
			
			// Checa a loja corrente para o registro de estados
			record = recordStore.getRecord(recordId);
			
				// The read order must match saveState exactly: 3×4 stats ints, 120×3 solved-time ints,
				// the three next indices, puzzleNumber, the category string, 3 downloadCounts ints, then
				// the saved-level block.
				if (record != null) {
				in = new DataInputStream(new ByteArrayInputStream(record));
				
				for (int arrayIndex = 0; arrayIndex < 3; arrayIndex++) {
					// Values are narrowed to short, so a stored int outside -32768..32767 wraps.
					// For example, 40000 reads back as -25536. downloadCounts values below are read as
					// full ints.
					gamesPlayedCounts[arrayIndex] = (short)in.readInt();
					gamesSolvedCounts[arrayIndex] = (short)in.readInt();
					fastestTimes[arrayIndex] = (short)in.readInt();
					averageTimes[arrayIndex] = (short)in.readInt();
				}
				for (int arrayIndex = 0; arrayIndex < 120; arrayIndex++) {
					solvedTimesGeneral[arrayIndex] = (short)in.readInt();
					solvedTimesSports[arrayIndex] = (short)in.readInt();
					solvedTimesMovies[arrayIndex] = (short)in.readInt();
				}
				
				nextGeneralIndex = (short)in.readInt();
				nextSportsIndex = (short)in.readInt();
				
				nextMoviesIndex = (short)in.readInt();
				
				puzzleNumber = (short)in.readInt();
				currentCategory = in.readUTF();
					
				for(int i=0; i<downloadCounts.length;i++) downloadCounts[i] = in.readInt();
						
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
				out.writeInt(gamesPlayedCounts[arrayIndex]);
				out.writeInt(gamesSolvedCounts[arrayIndex]);
				out.writeInt(fastestTimes[arrayIndex]);
				out.writeInt(averageTimes[arrayIndex]);
			}
			
			for (int arrayIndex = 0; arrayIndex < 120; arrayIndex++) {
				out.writeInt(solvedTimesGeneral[arrayIndex]);
				out.writeInt(solvedTimesSports[arrayIndex]);
				out.writeInt(solvedTimesMovies[arrayIndex]);
			}
			
			// Dados de saida de cada estado dos valores de opção 
			out.writeInt(nextGeneralIndex);
			out.writeInt(nextSportsIndex);
			out.writeInt(nextMoviesIndex);
			out.writeInt(puzzleNumber);
			out.writeUTF(currentCategory);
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
	
	
	public static void loadGrid( String category, int index,
			String[] grid) throws IOException, RecordStoreException {

		RecordStore recordStore = null;
		byte[] record = null;
		DataInputStream in = null;

		try {
			recordStore = RecordStore.openRecordStore(category, true);
			// RMS record IDs start at 1, so index maps to record index+1. Each saveGrid
			// call appends a record, so the nth call is read back with index n-1.
			record = recordStore.getRecord(index+1);
			if (record != null) {
				in = new DataInputStream(new ByteArrayInputStream(record));
				// Exactly grid.length strings are read. A record holding fewer ends in an
				// EOFException that reaches the caller.
				for (int i = 0; i < grid.length; i++) {
					System.out.println("grid[i]      "+grid[i]);
					grid[i] = in.readUTF();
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


    public static String loadClue( String category, int index) throws IOException,   RecordStoreException {
        RecordStore recordStore = null;
        byte[] record = null;
        DataInputStream in = null;
        String clue=null;

        try {
            // Clues are kept in a separate store whose name is the category name plus "clue",
            // using the same index+1 record mapping. Returns null if the record is empty.
            recordStore = RecordStore.openRecordStore(category + "clue", true);
              record = recordStore.getRecord(index+1);
              if (record != null) {
                  in = new DataInputStream(new ByteArrayInputStream(record));
                  clue = in.readUTF();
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
		return clue;
    }


    public static void saveGrid(String category,String[] grid) throws IOException, RecordStoreException {
		RecordStore recordStore = null;

		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(baos);

		try {
			recordStore = RecordStore.openRecordStore(category, true);
			
			for (int i = 0; i < grid.length; i++) {
				// writeUTF throws on a null entry, so every slot of grid must be filled.
				out.writeUTF(grid[i]);
			} 
			byte[] state = baos.toByteArray();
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

    public static void saveClue(String category,String clue) throws IOException, RecordStoreException {
		RecordStore recordStore = null;
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(baos);
		try {
        recordStore = RecordStore.openRecordStore(category + "clue", true);
		out.writeUTF(clue);
		byte[] state = baos.toByteArray();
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
