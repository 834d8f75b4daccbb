public final class GameTimer implements Runnable {

	public	volatile	Thread	thread;
	
	
	public	Game	game;
	
	// Enquanto verdadeiro, o tempo do jogo é contado
	public	volatile	boolean	active = true;
	
	public	GameTimer(Game game) {
		super();
		this.game = game;
	}
	

	/**
	 *  Zera o tempo do jogo e inicia a thread, se ainda não existir.
	 */
	public	final	void	start() {
		// The counter is reset on each call, but the thread is created only once.
		game.elapsedSeconds=0;
		if (thread == null) {
			thread = new Thread(this);
			thread.start();
		} 
	}
	
	/**
	 * Low level thread control stops the timer from
	 * executing.
	 */
	public	final	void	stop() {
		// Clearing thread ends both loops in run, even while the clock counts; a thread that a
		// later start replaces ends in the same way.
		thread = null;
		}
	
	public final void	run() {
		while (thread == Thread.currentThread()) {
			while (active && thread == Thread.currentThread()) {
				try {
					Thread.sleep(1000L);
					game.elapsedSeconds++;
				}
				catch (Exception e) {}
			}
			Thread.yield();
		}
	}

}
