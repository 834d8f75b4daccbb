import java.io.InputStream;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

// La implementación simple de Game MIDlet
//
public class Crossword extends MIDlet {
	
	/**
	 * Referência pública ao dispaly
	 */
	public Display display;
	
	//Referência ao SaveStore
	public SaveStore store;
	
	//Referência ao MusicPlayer
	public MusicPlayer soundPlayer;
	
	/**
	 * Referência ao Game
	 */
	public  Game game;
	
	/**
	 * Flag que define a opção de som.
	 */
	public boolean	soundEnabled = true;
	
	// What is painted and takes keys: 1 splash, 7 logo, 2 sound question, 3 menus, 4 puzzle,
	// 6 skins, 20 a slide between menu screens
	public static volatile byte displayMode;
	
	// Palavras do nível lido
	public String[] contentLines = new String[100];
	
	// Pista do nível lido
	public String clueText;
	
	/*
     * Construtor: inicializa o display, o jogo e o som,
     * carrega o estado salvo e mostra o jogo.
     */
	public Crossword(){
		//inicia o Display
		display = Display.getDisplay(this);
		// Game and MusicPlayer are built before the store is opened, so the flag below can be
		// written into game.levelFlags.
		game = new Game(this);
		soundPlayer = new MusicPlayer(this);
		displayMode = 1;
		
		try {
			// Loads the previously saved state. If the save state is not
			// found, a new one is created with the initial values.
			store = SaveStore.open(this);
			
			// If open throws, store stays null and this flag is left unset; the saveState call in
			// destroyApp then fails inside its try and is ignored.
			if (!store.hasSavedLevel) {
				// nenhum level salvo
				game.levelFlags[0] = 1;
			}
		} catch (Exception exception) {
		}
		// Runs after levelFlags[0] may have been set, so initialization sees it.
		game.initialize();
		display.setCurrent(game);
	}
	
	
	public final	void	startApp() throws MIDletStateChangeException {
	}
	
	public final	void	pauseApp()	{
	}
	
	
	/**
	 * The MIDlet has been destroyed. Save the state of the game,
	 * notify the destruction of the MIDlet and stop the sound if necessary
	 */
	public final	void	destroyApp(boolean unconditional) {
		// Guarda o estado antes de finalizar o MIDlet
		try {
			store.saveState();
		} catch (Exception exception) {}
		game.running = false;
		notifyDestroyed();
		
		//	stop the sound depending on the setting
		if(soundEnabled) {
			stopsounds();
		}
	}
	/**
	 * Stops the sound.
	 */
	public void stopsounds() {
		try {
			soundPlayer.stop();
		} catch (Exception exception) {}
	}
	
	/**
	 * Carrega as palavras e a pista do nível da categoria informada.
	 */
	public void readDownloadedContents(int puzzle, String category) {
		
		int firstDownloaded = 0;
        try {
    
        	// Any other category name keeps firstDownloaded at 0, so puzzle is used unchanged. For
        	// example, if generalCount is 5, puzzle 7 becomes index 2, which loadGrid reads as
        	// record 3.
        	if(category.equals("General"))
        		firstDownloaded=game.generalCount-1;
        	else if (category.equals("Sports"))
        		firstDownloaded =game.sportsCount-1;
        	else if (category.equals("Movies"))
            	firstDownloaded=game.moviesCount-1;
      
        	SaveStore.loadGrid(category, puzzle-firstDownloaded, contentLines);
        	clueText =SaveStore.loadClue(category ,puzzle-firstDownloaded);
        	  System.out.println("contents1=" + clueText);
        } catch (Exception e) {  e.printStackTrace(); }
		
		
	}
	
	public void readContents( int puzzle, String category)
  {

    // Puzzles are separated by '$'. Puzzle n starts after the (n+1)-th '$'; for puzzle 2
    // the scan stops on the third '$'. A file with fewer '$' leaves contentLines as it was.
    InputStream in = getClass().getResourceAsStream("/" + category + "Puzzle.txt");
    char tempchar;
    int c=0;
    String str="";
    int entry=0;
    try
            {
        // Avança até o '$' do puzzle pedido
        while (true) {
            	tempchar = (char) in.read();
	    	  if(tempchar=='$' && c==puzzle)break;
	    	  else if(tempchar=='$')c++;
	    	  else if(tempchar==(char)-1)return;
            }
        
                // Lê as entradas separadas por linha ou vírgula até o '~'
                for(; entry<100;entry++, str="") {
        
       tempchar= (char) in.read(); 	  
      // An entry ends at a line feed (10), ',', '~' or the end of the file. Carriage returns (13)
      // are dropped, so CRLF files give the same words.
      while( (tempchar!=10)
    		  && tempchar!='~'&&tempchar!=','&&tempchar!=(char)-1){
    	  if(tempchar!=13)str=str+tempchar;
    	  tempchar= (char) in.read(); 	  
        
        }
contentLines[entry]=str;
str="";
        	 // '~' or the end of the file ends the puzzle. At most 100 entries are read, and slots
        	 // after the last entry keep their earlier values.
        	 if(tempchar=='~'||tempchar==(char)-1) {
           
        	 	in.close();
        	 	break;
        	 }
}
        }
    catch(Exception e){
        }
    finally { try { in.close(); } catch(Exception e) {} }
 }	
	
	
}
