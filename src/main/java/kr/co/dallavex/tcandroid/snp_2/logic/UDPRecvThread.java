package kr.co.dallavex.tcandroid.snp_2.logic;

/**
 * Runs the multicast receive loop of SNP2UDPComm (started by openUDP on site).
 */
class UDPRecvThread extends Thread
{
	private SNP2UDPComm m_Comm;

	public UDPRecvThread(SNP2UDPComm comm)
	{
		super("SNP2UDPRecvThread");
		m_Comm = comm;
	}

	@Override
	public void run()
	{
		m_Comm.OnRecvUDP();
	}
}
