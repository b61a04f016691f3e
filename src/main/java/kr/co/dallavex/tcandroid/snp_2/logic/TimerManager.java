package kr.co.dallavex.tcandroid.snp_2.logic;

import java.util.Hashtable;
import java.util.Timer;
import java.util.TimerTask;

import kr.co.dallavex.tcandroid.snp_2.OSNP2MainActivity;

/**
 * Timers of the SNP-2 main screen, kept by id on one java.util.Timer. Each runs
 * MainTask(this, id) every ms milliseconds until it is set again or killed: the start-up step
 * machine (id 0) waits on a step that returns without setting the timer (another module in
 * front), and the go-back countdown (id 1) counts one per second. Every id also keeps a step,
 * read back by getStep (0 until set).
 */
public class TimerManager
{
	public Object pMain = null;

	private Timer m_Timer = new Timer("SNP2TimerManager", true);
	private Hashtable<Integer, TimerTask> m_Tasks = new Hashtable<Integer, TimerTask>();
	private Hashtable<Integer, Integer> m_Steps = new Hashtable<Integer, Integer>();

	public TimerManager(OSNP2MainActivity main)
	{
		pMain = main;
	}

	/**
	 * Sets timer id again and keeps its step.
	 */
	public synchronized void setTimer(int ms, int id)
	{
		setTimer(ms, id, getStep(id));
	}

	/**
	 * Replaces any pending run of timer id: the first run comes after ms, then every ms.
	 */
	public synchronized void setTimer(int ms, int id, int step)
	{
		killTimer(id, false);
		m_Steps.put(id, step);
		TimerTask task = new MainTask(this, id);
		m_Tasks.put(id, task);
		m_Timer.schedule(task, ms, ms);
	}

	public synchronized int getStep(int id)
	{
		Integer step = m_Steps.get(id);
		return (step == null) ? 0 : step;
	}

	/**
	 * Stops timer id; a run already under way finishes. bPurge also drops the cancelled tasks
	 * from the Timer's queue.
	 */
	public synchronized void killTimer(int id, boolean bPurge)
	{
		TimerTask task = m_Tasks.remove(id);
		if (task != null)
			task.cancel();
		if (bPurge)
			m_Timer.purge();
	}

	/**
	 * Stops every timer and the Timer's thread.
	 */
	public synchronized void finalize2()
	{
		m_Tasks.clear();
		m_Timer.cancel();
	}
}
