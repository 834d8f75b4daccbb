import java.io.InputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

public final class MusicPlayer {

	/*
	 *******************************************************************************
	 * @Variáveis da classe.
	 *******************************************************************************
	 */

	/**
	 * Playback of MIDI files.
	 */

	public static Player player;

	/**
	 * Reference to the MIDlet.
	 */
	public Crossword midlet;
	
	// nenhum som tocando
	private boolean idle = true;
	

	/*
	 *******************************************************************************
	 * @Método Constructor.
	 *******************************************************************************
	 */
	public MusicPlayer(Crossword midlet) {
		this.midlet = midlet;
	}

	/*
	 *******************************************************************************
	 * @Método playMusic.
	 *******************************************************************************
	 */
	public final void playMusic(byte track) {

		// player is static and shared, so the current track is stopped and closed before a new one
		// is created.
		if( !idle )	this.stop();
		
		try {
			try {
				idle = false;
				player = null;

				// Recuperar o som a ser executado.
				player = Manager.createPlayer(getTrackStream(track), "audio/midi");
				
				// Tracks 1, 3 and 4 loop forever (-1); track 2 plays once.
				if(track == 1|| track == 3 || track == 4 ) {			
					player.setLoopCount(-1);
				}
				else player.setLoopCount(1); 
				
				player.realize();
				// Definir um nível de volume do som.
				VolumeControl vol = (VolumeControl) player.getControl("VolumeControl");
				// Each volume step adds 33. For example, soundStep 3 gives 99, inside
				// VolumeControl's 0–100 range.
				vol.setLevel(33 * midlet.game.soundStep);
				// Carregar o som no buffer, depois tocá-lo.
				player.prefetch();
			}
		    catch(MediaException e){
		    	e.printStackTrace();
		    }
			
		    // This call is outside the inner try, so it still runs after a MediaException. Any
		    // failure here is printed by the outer catch.
		    player.start();

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/*
	 *******************************************************************************
	 * @Método getTrackStream.
	 * (método interno)
	 *******************************************************************************
	 */
	private InputStream getTrackStream(int track) {

		InputStream is = null;

		try {

			// Any other number leaves is as null.
			switch (track) {

			case 1:
				is = this.getClass().getResourceAsStream("/sudoku_Ingame_jungle_short.mid");
				break;
			case 2:
				is = this.getClass().getResourceAsStream("/sudoku_Game win.mid");
				break;
			case 3:
				is = this.getClass().getResourceAsStream("/sudoku_Ingame_corporate_short.mid");
				break;
			case 4:
				is = this.getClass().getResourceAsStream("/sudoku_Ingame_techno_short.mid");
				break;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return is;
	}

	/*
	 *******************************************************************************
	 * @Método stop.
	 *******************************************************************************
	 */
	public final void stop() {

		try {
			player.stop();
		} catch (Exception e) {
		}
		// close runs even when stop fails, unless no player was created, and the player is marked
		// idle afterwards.
		if (player != null) player.close();

		idle = true;
	}

}
