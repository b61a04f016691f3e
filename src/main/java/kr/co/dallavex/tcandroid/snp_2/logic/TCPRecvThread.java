package kr.co.dallavex.tcandroid.snp_2.logic;

/**
 * Runs the TCP polling loop of SNP2UDPComm (started by openUDP off site).
 */
class TCPRecvThread extends Thread
{
	private SNP2UDPComm m_Comm;

	public TCPRecvThread(SNP2UDPComm comm)
	{
		super("SNP2TCPRecvThread");
		m_Comm = comm;
	}

	@Override
	public void run()
	{
		m_Comm.OnRecvTCP();
	}
}
