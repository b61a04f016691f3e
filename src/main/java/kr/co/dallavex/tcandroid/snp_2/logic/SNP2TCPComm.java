/*
 * Runs request/reply exchanges with a device, either straight over TCP or, when pMain.bIsOffSite
 * is set, by relaying the same framed packets as JSON POSTs through pMain.m_pMain.m_ComC1. Each
 * command method follows one order: Connection opens a socket (off-site it only records the port),
 * snp_Send_packet frames and sends the request, snp_Recv_packet returns the parsed reply, and the
 * finally block closes everything and restores nTimeout. Off-site, the whole round trip happens
 * inside the send call and the reply waits in the requestPacketFormat field, so send must come
 * before receive. Error replies are decoded into pMain.m_Ret, which Connection clears first, and
 * bIsStop lets another thread end a pending receive.
 */
package kr.co.dallavex.tcandroid.snp_2.logic;

import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.nio.ByteBuffer;
import java.util.Arrays;

import kr.co.dallavex.hcmandroid.HCMComC1;
import kr.co.dallavex.hcmandroid.data.SendRecvData;
import kr.co.dallavex.hcmandroid.data.XGateResonse;
import kr.co.dallavex.tcandroid.snp_2.OSNP2MainActivity;

import org.apache.commons.codec.binary.Base64;
import org.json.JSONObject;

/**
 * The timing constants use mixed units. TCP_CONNECT_TIMEOUT and TCP_RECV_TIMEOUT are milliseconds.
 * TCP_DEFAULT_WATING_TIMEOUT and TCP_MUSIC_SERVICE_WATING_TIMEOUT are counts passed as
 * nRecvTimeout: in TCP mode they count receive waits, and off-site they are halved into seconds.
 * nTimeout is the per-read socket timeout in milliseconds.
 */
public class SNP2TCPComm {

	// 소켓 연결 TimeOut 설정 값 : 2초 (ms)
	protected final int TCP_CONNECT_TIMEOUT 		= 2000;
	// 소켓 데이터 수신 Timeout 설정 값 : 0.5초 (ms)
	protected final int TCP_RECV_TIMEOUT 			= 500;
	// TCP 기본 대기 Timeout 설정 값
	public final int TCP_DEFAULT_WATING_TIMEOUT 	= 124;
	// 알 수 없는 에러 메시지
	protected final String UNKNOWN_ERROR_MSG 		= "Unknown error.\n\nPlease try again.";
	// 소켓 연결 타임아웃 에러 메시지
	protected final String CONNECT_TIMEOUT_ERROR_MSG 	= "Connection Timeout error.\n\nPlease try again.";
	// 소켓 데이터 수신 타임아웃 에러 메시지
	protected final String TIMEOUT_ERROR_MSG 		= "TimeOut error.\n\nPlease try again.";
	// SNP-2의 IP 할당
	public String 			m_strSNP2Ip 			= null;
	// SNP-2와 통신할 포트 넘버
	public int 				m_nCommPort 			= 0;
	// 오프사이트(SIP) 통신 시 사용할 포트 넘버
	public int 				m_nCommPortSip 			= 0;
	// 수신 Timeout 시간
	public int 				nTimeout 				= TCP_RECV_TIMEOUT;
	// 오프사이트 통신으로 수신한 응답 패킷
	CommandFormat.PacketFormat requestPacketFormat;
	// 통신 쓰레드 종료 시키기 위한 제어 변수
	public boolean 			bIsStop 				= false;
	// 음악 서비스 처리 Timeout
	public final int 		TCP_MUSIC_SERVICE_WATING_TIMEOUT  = 4;

	/**
	 * Supplies the target address, the off-site flag, the shared result object m_Ret, the busy
	 * flag and the relay client; every method but the constructors dereferences it, so it must be
	 * set before any command runs.
	 */
	public OSNP2MainActivity pMain;

	/**
	 * Leaves pMain, the address and the port unset; those must be assigned before Connection or
	 * any command.
	 */
	public SNP2TCPComm() {
	}

	public SNP2TCPComm(OSNP2MainActivity pMain) {
		Util.Log("SNP2TCPComm::SNP2WiDockComm()");

		this.pMain	 	= pMain;
		// The address is copied once here, so a later change to pMain.strTargetIP does not reach
		// this instance.
		m_strSNP2Ip 	= pMain.strTargetIP;
		// The instanceof checks see the concrete subclass even inside this base constructor, so
		// each subclass gets its own port; any other class, SNP2TCPComm itself included, falls to
		// the music menu port.
		if ( this instanceof  PandoraComm )
			m_nCommPort = ServerDefine.PANDORA_COMMAND_TCP_SERVER_PORT;
		else if ( this instanceof  DeezerComm )
			m_nCommPort = ServerDefine.DEEZER_COMMAND_TCP_SERVER_PORT;
		else if ( this instanceof  FavoritesComm )
			m_nCommPort = ServerDefine.FAVORITES_COMMAND_TCP_SERVER_PORT;
		else if ( this instanceof  MyMusicComm )
			m_nCommPort = ServerDefine.MYMUSIC_COMMAND_TCP_SERVER_PORT;
		else if ( this instanceof  RhapsodyComm )
			m_nCommPort = ServerDefine.RHAPSODY_COMMAND_TCP_SERVER_PORT;
		else if ( this instanceof  SettingsMenuComm )
			m_nCommPort = ServerDefine.SETTINGS_MENU_COMMAND_TCP_SERVER_PORT;
		else if ( this instanceof  SiriusXMComm )
			m_nCommPort = ServerDefine.SIRIUSXM_MENU_COMMAND_TCP_SERVER_PORT;
		else if ( this instanceof  VTunerComm )
			m_nCommPort = ServerDefine.VTUNER_COMMAND_TCP_SERVER_PORT;
		else if ( this instanceof  WindowsMediaComm )
			m_nCommPort = ServerDefine.WINDOWS_MEDIA_COMMAND_TCP_SERVER_PORT;
		else
			m_nCommPort = ServerDefine.MUSIC_MENU_COMMAND_TCP_SERVER_PORT;
	}

	/**
	 * A receive loop on another thread checks bIsStop at the top of each wait and after each read
	 * timeout, and then fails with "Stop responding". Each command method sets bIsStop back to
	 * false when it starts, so a stop issued before a command begins has no effect on it.
	 */
	public void  finalize2()
	{
		Util.Log("SNP2TCPComm::finalize2()");
		this.bIsStop = true;
	}

	public Socket Connection() throws Exception {
		return Connection(m_nCommPort);
	}

	/**
	 * In TCP mode it tries up to four connects of up to 2000 ms each, so a device that never
	 * answers fails after roughly 8 seconds; any other connect failure is rethrown at once without
	 * a retry. Off-site it opens nothing, stores the port for the relay body and returns null,
	 * which send and receive accept because they never touch the socket in that mode.
	 */
	public Socket Connection(int nCommPort) throws Exception {
		Socket     socket = null;
		int        i = 0;

		// Clearing first matters because getReturnError sets only the fields its branch names, so
		// values left from an earlier command would otherwise survive.
		pMain.m_Ret.clear();
		try {
			if ( pMain.bIsOffSite ) {
				// 오프사이트 통신은 소켓 대신 SIP 전송에 사용할 포트만 저장
				m_nCommPortSip = nCommPort;
			} else {
				// 소켓 연결 시도 4회
				for (i = 0; i < 4; i++) {
					// 1. 연결소켓의 InP와 Port 번호를 지정하고 소켓 연결 시도
					try {
						socket = new Socket();
						socket.connect(new InetSocketAddress(m_strSNP2Ip, nCommPort), TCP_CONNECT_TIMEOUT);

						// 2. 성공시 루프 종료
						break;
					} catch (SocketTimeoutException e2) {
						// 3. 타임아웃 시도 횟수를 표시 하고 4회 실패시 Exception 발생
						Util.Log(String.format("SNP2TCPComm::Connection() timeout cnt = %d", (i + 1)));

						// Only the fourth timeout (i == 3) escapes; earlier ones fall through to
						// the next pass with a new Socket.
						if (i == 3) {
							Util.Log(String.format("SNP2TCPComm::Connection() throw!!"));
							throw e2;
						}
					} catch (Exception e) {
						e.printStackTrace();
						throw e;
					}
				}
			}
		} catch (SocketTimeoutException e1) {
			// The caller gets a plain Exception with the connect-timeout text, so the commands'
			// SocketTimeoutException handlers do not rewrap it.
			throw new Exception(CONNECT_TIMEOUT_ERROR_MSG);
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
		return socket;
	}
	
	public OutputStream snp_Send_packet(Socket socket, byte[] ID, ByteBuffer bbyteArg) throws Exception {
		return snp_Send_packet(socket, ID, bbyteArg, TCP_DEFAULT_WATING_TIMEOUT);
	}

	/**
	 * ByteBuffer.array() hands over the whole backing array whatever its position or limit, so an
	 * argument buffer must be allocated at exactly the payload size. In TCP mode the stream is
	 * returned so the caller can close it; off-site the full relay round trip runs with
	 * nWaitTimeOut and null is returned.
	 */
	public OutputStream snp_Send_packet(Socket socket, byte[] ID, ByteBuffer bbyteArg, int nWaitTimeOut) throws Exception {
		OutputStream out = null;
		// Message ID 와 Argument를 패킷 포맷 형식으로 변환
		byte[] byteSendData = CommandFormat.RespnsePacketFormat(new CommandFormat.PacketFormat(ID, bbyteArg == null ? null : bbyteArg.array()));
		if ( pMain.bIsOffSite != true) {
			// Output Stream 얻어옴
			out = socket.getOutputStream();
			// 소켓에 패킷 데이터 전송
			out.write(byteSendData);
			// 전송 완료
			out.flush();
		} else {
			snp_Send_packetAsSIP(byteSendData, nWaitTimeOut);
		}
		return out;
	}

	/**
	 * Posts the framed request as Base64 inside a JSON body and reads the first reply. It keeps
	 * asking for more on the same session until the 4-byte length header is met, then parses the
	 * joined bytes into this.requestPacketFormat and closes the session in the background. On
	 * success pMain.bIsTCPCommuicating stays true until snp_Recv_packet clears it.
	 */
	private void snp_Send_packetAsSIP(byte[] byteSendData, int nWaitTimeOut) throws Exception {
		HCMComC1 m_ComC1 = pMain.m_pMain.m_ComC1;

		try {
			SendRecvData srdata		= new SendRecvData();
			srdata.strRequestMethod	= "POST";
			// srdata is reused for every request of this exchange; only postData is replaced
			// between calls.
			srdata.strURL			= String.format("%s/rest/xgate?device_key=%s", m_ComC1.strC1URL, m_ComC1.strDeviceKey);
			// 타임아웃을 1/2 만큼 내리고
			int nSipTimeout 		= (nWaitTimeOut / 2) * 1000;
			// SIP 수신 타임아웃은 2초를 더해 설정
			srdata.nRecvTimeout		= nSipTimeout + 2000;

			// With the default count 124, nSipTimeout is 62 * 1000 = 62000 ms and the HTTP read
			// timeout 64000 ms; the count 4 gives 2000 ms and 4000 ms. Integer division drops an
			// odd remainder, so 5 acts like 4.
			JSONObject jObject = new JSONObject();
			jObject.put("protocol",		0);
			jObject.put("keep-alive",	1);
			jObject.put("timeout",		nSipTimeout);
			jObject.put("recv_timeout",	TCP_RECV_TIMEOUT);
			// The first reply is capped at 24576 bytes; anything beyond that is fetched by the
			// loop below in pieces of the same size.
			jObject.put("recv_length",	24576);
			// An empty session id starts a new relay session; the id returned in xresp is reused
			// by every later request of this exchange.
			jObject.put("session_id",	"");
			jObject.put("dest_ip",		m_strSNP2Ip);
			jObject.put("dest_port",	m_nCommPortSip);
			jObject.put("seq_num",		255);
			jObject.put("length", 		byteSendData.length);
			jObject.put("payload",		new String(Base64.encodeBase64(byteSendData)));
			srdata.postData	= jObject.toString(1).getBytes("UTF-8");

			pMain.bIsTCPCommuicating = true;

			String strRet = m_ComC1.pSIP.Connection(srdata);
			if (strRet == null || strRet.length() == 0) {
				pMain.bIsTCPCommuicating = false;
				throw new Exception("Off-Site Data is Empty.\nPlease Try again.");
			}

			XGateResonse xresp = new Gson().fromJson(strRet, XGateResonse.class);
			xresp.Log();

			if (!xresp.result.equals("ok")) {
				pMain.bIsTCPCommuicating = false;
				throw new Exception("error : "+ xresp.description);
			}

			// The decoded payload is cut to xresp.length bytes, and a length outside 0 to the
			// decoded size is refused before the copy.
			byte[] byteDecodeData = Base64.decodeBase64(xresp.payload.getBytes());
			Util.Log( String.format("decode 후 = %d, incode 전 = %d", byteDecodeData.length, xresp.length) );

			if (xresp.length < 0 || xresp.length > byteDecodeData.length)
				throw new Exception("Invalid packet length.");

			byte[] byteRealData 	= new byte[xresp.length];
			System.arraycopy(byteDecodeData, 0, byteRealData, 0, xresp.length);
			// The first 4 bytes are the length header, which counts the bytes after itself.
			int nRecvLen 	= CommandFormat.makeIntForBytes(byteRealData, 0, 4);
			// The upper bound keeps nRecvLen + 4 from overflowing int.
			if (nRecvLen < 0 || nRecvLen > Integer.MAX_VALUE - 4)
				throw new Exception("Invalid packet length.");
			int nCurRecvLen	= byteRealData.length;
			// With a header of 30000 and a first reply of 24576 bytes, nTotalLen is 30004 and 5428
			// bytes remain, so one follow-up asks for 5428 and the loop ends when they arrive.
			int nTotalLen	= nRecvLen + 4;
			Util.Log(String.format("현재 받은 길이 = %d, 전체 받을 길이 = %d", nCurRecvLen, nTotalLen));

			// The starting capacity is capped so a large header does not pre-allocate a big
			// buffer; the stream grows as data is written.
			ByteArrayOutputStream buffOut = new ByteArrayOutputStream(Math.min(nTotalLen, 24576));
			buffOut.write(byteRealData, 0, byteRealData.length);

			// 아직 받지 못한 데이터 길이
			int nRemainLen = nTotalLen - nCurRecvLen;
			// A first reply carrying more than the header announces is refused rather than
			// trimmed.
			if ( nRemainLen < 0 )
				throw new Exception("Invalid packet length.");
			if ( nRemainLen > 0 )
			{
				// Each pass asks for min(remaining, 24576) bytes with an empty payload on the same
				// session. The loop ends only when the remaining count is exactly zero or an
				// exception is thrown.
				while( true )
				{
					Util.Log("더받을 데이터가 있음!!!!");
					int nNextLen =  nRemainLen;
					if ( nNextLen > 24576 )
						nNextLen = 24576;

					jObject = new JSONObject();
					jObject.put("protocol",	0);
					jObject.put("keep-alive",	1);
					jObject.put("timeout",		nSipTimeout);
					jObject.put("recv_timeout",	TCP_RECV_TIMEOUT);
					jObject.put("recv_length",	nNextLen);
					jObject.put("session_id",	xresp.session_id);
					jObject.put("dest_ip",		m_strSNP2Ip);
					jObject.put("dest_port",	m_nCommPortSip);
					jObject.put("seq_num",		255);
					jObject.put("length", 		0);
					jObject.put("payload",		"");

					srdata.postData	= jObject.toString(1).getBytes("UTF-8");

					strRet = m_ComC1.pSIP.Connection(srdata);
					if (strRet == null || strRet.length() == 0) {
						pMain.bIsTCPCommuicating = false;
						throw new Exception("Off-Site Data is Empty.\nPlease Try again.");
					}

					xresp = new Gson().fromJson(strRet, XGateResonse.class);
					xresp.Log();

					if (!xresp.result.equals("ok")) {
						pMain.bIsTCPCommuicating = false;
						throw new Exception("error : "+ xresp.description);
					}

					byteDecodeData = Base64.decodeBase64(xresp.payload.getBytes());
					Util.Log( String.format("decode 후 = %d, incode 전 = %d", byteDecodeData.length, xresp.length) );

					if (xresp.length < 0 || xresp.length > byteDecodeData.length)
						throw new Exception("Invalid packet length.");

					byteRealData 	= new byte[xresp.length];
					System.arraycopy(byteDecodeData, 0, byteRealData, 0, xresp.length);

					nCurRecvLen	= byteRealData.length;
					// Refusing a chunk larger than what is still owed keeps nRemainLen from going
					// negative, so the zero test below is met exactly.
					if ( nCurRecvLen > nRemainLen )
						throw new Exception("Invalid packet length.");
					buffOut.write(byteRealData, 0, nCurRecvLen);

					nRemainLen = nRemainLen - nCurRecvLen;
					Util.Log( String.format("남은 데이터길이 = %d", nRemainLen));
					if ( nRemainLen == 0 )
					{
						Util.Log("더받을 데이터가 없음!!!!");
						break;
					}
				}
			}

			ByteBuffer buff = ByteBuffer.wrap(buffOut.toByteArray());

			// The joined bytes, header included, go to the same parser the TCP path uses.
			CommandFormat.PacketFormat requestPacketFormat = CommandFormat.RequestPacketFormat(buff);

			if (requestPacketFormat != null) {
				Util.Log( "Recv CommandID: " + String.format("0x%02x, 0x%02x", requestPacketFormat.mId[0], requestPacketFormat.mId[1]) );
				// It goes into the field, not the local of the same name, so that snp_Recv_packet
				// can return it.
				this.requestPacketFormat = new CommandFormat.PacketFormat(requestPacketFormat.mId, requestPacketFormat.mArguments);
			} else {
				pMain.bIsTCPCommuicating = false;
				throw new Exception("requestPacketFormat == NULL");
			}

			// The closing request uses keep-alive 0 and zero timeouts and lengths on the same
			// session id.
			jObject = new JSONObject();
			jObject.put("protocol",		0);
			jObject.put("keep-alive",	0);
			jObject.put("timeout",		0);
			jObject.put("recv_timeout",	0);
			jObject.put("recv_length",	0);
			jObject.put("session_id",	xresp.session_id);
			jObject.put("dest_ip",		m_strSNP2Ip);
			jObject.put("dest_port",	m_nCommPortSip);
			jObject.put("seq_num",		255);
			jObject.put("length", 		0);
			jObject.put("payload",		"");

			srdata.postData	= jObject.toString(1).getBytes("UTF-8");
			// The close runs on its own thread and is not awaited, so the reply is already
			// available while the session closes; a failure there is only printed.
			SipClosing(srdata);
		} catch (Exception e) {
			e.printStackTrace();
			// Clearing the field keeps a reply from an earlier exchange from being returned after
			// this one failed.
			this.requestPacketFormat = null;
			pMain.bIsTCPCommuicating = false;
			throw e;
		}
	}

	private void SipClosing( final SendRecvData data ) {
		Thread t = new Thread(new Runnable() {
			public void run() {
				HCMComC1 m_ComC1 = pMain.m_pMain.m_ComC1;
				try {
					m_ComC1.pSIP.Connection(data);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		t.start();
	}

	private void ShowLog(byte[] byteSendData) {
		for( int i=0; i < byteSendData.length; i++ ) {
			Util.Log(String.format("SendData[%d] : [0x%02x]", i, byteSendData[i]));
		}
	}
	
	protected CommandFormat.PacketFormat snp_Recv_packet(Socket socket, InputStream in) throws Exception {
		return snp_Recv_packet(socket, in, TCP_DEFAULT_WATING_TIMEOUT, true);
	}
	
	protected CommandFormat.PacketFormat snp_Recv_packet(Socket socket, InputStream in_default, int nRecvTimeout) throws Exception {
		return snp_Recv_packet(socket, in_default, nRecvTimeout, true);
	}
	
	/**
	 * In TCP mode it reads a 4-byte length header, then exactly that many body bytes, and parses
	 * header plus body into a PacketFormat. Each read blocks at most nTimeout ms, and each
	 * timed-out read counts toward nRecvTimeout. Off-site it just returns the reply stored by the
	 * send call. bIsTCPCommuicating is copied to pMain while waiting and set false when the method
	 * returns or the loop fails.
	 */
	protected CommandFormat.PacketFormat snp_Recv_packet(Socket socket, InputStream in_default, int nRecvTimeout, boolean bIsTCPCommuicating) throws Exception {
		int 					nRecvCnt 			= 0;
		CommandFormat.PacketFormat 	requestPacketFormat = null;
		Util.Log("SNP2TCPComm::snp_Recv_packet() nRecvTimeout = " + nRecvTimeout + ", " +"nTimeout = " + nTimeout);

		if ( pMain.bIsOffSite == true) {
			pMain.bIsTCPCommuicating = false;
			Util.Log("SNP2TCPComm::snp_Recv_packet() - end");
			// 오프사이트 통신은 전송 시 이미 응답을 수신해 둠
			return this.requestPacketFormat;
		}

		pMain.bIsTCPCommuicating = bIsTCPCommuicating;
		// 소켓 데이터 수신 timeout 지정
		socket.setSoTimeout(nTimeout);
		// Input Stream 변수 생성
		InputStream in = null;
		in = socket.getInputStream();

		while( !bIsStop ) { 
			try {
				pMain.bIsTCPCommuicating = bIsTCPCommuicating;
				// With the count 124 and nTimeout 500, passes 1 to 123 may each block 500 ms on a
				// header read that times out empty, and pass 124 throws before reading, about 61.5
				// s in all. The count 4 gives three waits, about 1.5 s, and a count of 1 throws
				// before any read.
				Util.Log(String.format("Wating... (%d/%d)", nRecvCnt, nRecvTimeout));
				// 에러 타임아웃에 도달하기 전에 에러 Exception 처리.
				if (++nRecvCnt == nRecvTimeout) {
					Util.Log("SNP2TCPComm::snp_Recv_packet() nRecvCnt == this.nErrorTimeout break!!");
					throw new Exception("SNP-2 firmware is not responding to requests.");
				}

				ByteBuffer bbBuf = null;

				if ( !pMain.bIsOffSite ) {
					byte[] ilen = new byte[4];
					// 패킷의 헤더값(데이터 길이가 적힌 부분 4바이트)만 소켓 데이터 수신부터 해보자.
					Util.memset(ilen, 4);
					int nHeadLen = 0;
					// A read may return fewer than 4 bytes, so reading resumes at the current
					// offset. A timeout before any header byte goes to the outer loop as an
					// ordinary idle wait. A timeout after a partial header stays here so those
					// bytes are kept, yet it still counts toward the limit and honours bIsStop.
					while (nHeadLen < 4) {
						int nHeadRet;
						try {
							nHeadRet = in.read(ilen, nHeadLen, 4 - nHeadLen);
						} catch ( SocketTimeoutException eh ) {
							if (nHeadLen == 0)
								throw eh;
							if (bIsStop)
								throw new Exception("Stop responding");
							if (++nRecvCnt == nRecvTimeout)
								throw new Exception("SNP-2 firmware is not responding to requests.");
							continue;
						}
						if (nHeadRet == -1)
							throw new Exception("SNP-2 firmware has been disconnected.");
						nHeadLen += nHeadRet;
					}

					// 헤더에서 실제 데이터 길이를 얻음
					int nRecvLen = CommandFormat.makeIntForBytes(ilen, 0, 4);

					Util.Log("@@@ Real Data Len = " + nRecvLen);

					// A negative length is refused before any buffer is sized from it.
					if (nRecvLen < 0)
						throw new Exception("Invalid packet length.");

					// 실제 데이터 받아올 버퍼 생성
					ByteArrayOutputStream byteData = new ByteArrayOutputStream(Math.min(nRecvLen, 24576));
					// Each body read asks for no more than is still owed, so it never takes bytes
					// belonging to a following packet.
					byte[] byteChunk = new byte[24576];

					// 현재까지 수신된 데이터 길이
					int nCurRecvLen = 0;

					// 전체 데이터를 모두 수신할 때까지 반복해서 읽음
					while (nRecvLen > 0) {
						int nRet;
						try {
							// Body timeouts retry in place for the same reason as partial headers,
							// and add to the same nRecvCnt as the outer waits.
							nRet = in.read(byteChunk, 0, Math.min(nRecvLen, byteChunk.length));
						} catch ( SocketTimeoutException eb ) {
							if (bIsStop)
								throw new Exception("Stop responding");
							if (++nRecvCnt == nRecvTimeout)
								throw new Exception("SNP-2 firmware is not responding to requests.");
							continue;
						}
						//  -1면 연결끊김 에러
						if (nRet == -1)
							throw new Exception("SNP-2 firmware has been disconnected.");

						byteData.write(byteChunk, 0, nRet);
						nCurRecvLen += nRet; // 수신한 길이 만큼 갯수 추가.
						// When this reaches 0 the whole body is in byteData; a header of 0 skips
						// the loop and gives an empty body.
						nRecvLen -= nRet; // 아직 수신할 길이
					}

					Util.Log("@@@ nRecvLen Len = " + nCurRecvLen);

					// 패킷 헤더값(길이값 4바이트)부터 실제 데이터까지 버퍼에 넣음.
					bbBuf = ByteBuffer.allocate(nCurRecvLen + 4);
					// The buffer holds header then body, nCurRecvLen + 4 bytes, because the parser
					// expects the length prefix at the front.
					bbBuf.put(ilen);
					bbBuf.put(byteData.toByteArray());
				}
				// flip sets the limit to the bytes written and the position to 0, so the parser
				// starts at the header.
				bbBuf.flip();

				requestPacketFormat = CommandFormat.RequestPacketFormat(bbBuf);
				if (requestPacketFormat != null) {
					Util.Log( "Recv CommandID: " + String.format("0x%02x, 0x%02x", requestPacketFormat.mId[0], requestPacketFormat.mId[1]) );
					requestPacketFormat = new CommandFormat.PacketFormat(requestPacketFormat.mId, requestPacketFormat.mArguments);
				} else {
					throw new Exception("requestPacketFormat == NULL");
				}

				pMain.bIsTCPCommuicating = false;
				Util.Log("SNP2TCPComm::snp_Recv_packet() - end");
				return requestPacketFormat;
			} catch ( SocketTimeoutException e2 ) {
				// 수신 타임아웃이면 다시 대기
			} catch ( Exception e3 ) {
				// Other failures, the not-responding and disconnect cases included, clear the busy
				// flag and reach the caller unchanged.
				Util.Log("SNP2TCPComm::snp_Recv_packet() Error :" + e3 );
				pMain.bIsTCPCommuicating = false;
				throw e3;
			}
		}

		Util.Log("SNP2TCPComm::snp_Recv_packet() this.bIsStop == true then break!!");
		pMain.bIsTCPCommuicating = false;
		throw new Exception("Stop responding");
	}

	/**
	 * The second string starts where the first one's byte length ends, and RecvData must hold at
	 * least the two code bytes. Known codes then replace the device's title and message with fixed
	 * text, and many also set nNotiType to 1 and some set bIsAlert. A code that matches no branch
	 * keeps the strings read from the packet.
	 */
	protected void getReturnError(byte[] RecvData) {
		//저장방법 
		//| Code | 2Byte
		//| title String |
		//| message String |
		pMain.m_Ret.bIsError = true;

		pMain.m_Ret.Code[0] = RecvData[0];
		pMain.m_Ret.Code[1] = RecvData[1];

		int pos 				= 2;
		CommandFormat.ReturnString 	errTitle 	= CommandFormat.makeStringForBytes(RecvData, pos);
		pMain.m_Ret.strTitle = errTitle.mReturnString;
		pos += errTitle.mReturnStringBytesLength;
		CommandFormat.ReturnString 	errMsg 		= CommandFormat.makeStringForBytes(RecvData, pos);
		pMain.m_Ret.strMsg = errMsg.mReturnString;
		pos += errMsg.mReturnStringBytesLength;

		Util.Log("------------------------------------------------------------");
		Util.Log(String.format("ErrCode : 0x%02x 0x%02x", pMain.m_Ret.Code[0], pMain.m_Ret.Code[1]));
		Util.Log(String.format("ErrTitle : [%s]", pMain.m_Ret.strTitle));
		Util.Log(String.format("ErrMsg : [%s]",pMain.m_Ret.strMsg));
		Util.Log("------------------------------------------------------------");

		// Codes are compared with Arrays.equals by content, and the first matching branch wins.
		if ( Arrays.equals(pMain.m_Ret.Code, ReturnArgumentsDefine.SNP_RES_ERROR_CODE_PANDORA_INTERNET_NO_SKIPS_REMAINING) ) {
			pMain.m_Ret.strTitle 	= "No Skips Remaining";
			pMain.m_Ret.strMsg 		= "You may skip six times per\nhour on each station.";
		} else if ( Arrays.equals(pMain.m_Ret.Code, ReturnArgumentsDefine.SNP_RES_ERROR_CODE_PANDORA_INTERNET_ADVERTISEMENT_FUNCTION_NOT_AVAILABLE) ) {
			pMain.m_Ret.strTitle 	= "Function Not Available";
			pMain.m_Ret.strMsg 		= "The requested action is not available during an advertisement.";
		} else if ( Arrays.equals(pMain.m_Ret.Code, ReturnArgumentsDefine.SNP_RES_ERROR_CODE_PANDORA_INTERNET_MAX_STATIONS_REACHED) ) {
			pMain.m_Ret.strTitle 	= "Maximum Stations";
			pMain.m_Ret.strMsg 		= "You have reached the maximum amount of stations\nthat can be created.";
			pMain.m_Ret.nNotiType 	= 1;
		} else if ( Arrays.equals(pMain.m_Ret.Code, ReturnArgumentsDefine.SNP_RES_ERROR_CODE_PANDORA_INTERNET_NOT_AVAILABLE_IN_THIS_COUNTRY) ) {
			pMain.m_Ret.strTitle 	= "Pandora Not Available";
			pMain.m_Ret.strMsg 		= "Pandora Radio is not avbailble in your country.";
			pMain.m_Ret.nNotiType 	= 1;
		} else if ( Arrays.equals(pMain.m_Ret.Code, ReturnArgumentsDefine.SNP_RES_ERROR_CODE_PANDORA_INTERNET_READ_ONLY_MODE) ) {
			pMain.m_Ret.strTitle 	= "Notification";
			pMain.m_Ret.strMsg 		= "Pandora is performing system maintenance.\nPlease tyr again later.";
			pMain.m_Ret.nNotiType 	= 1;
		} else if ( Arrays.equals(pMain.m_Ret.Code, ReturnArgumentsDefine.SNP_RES_ERROR_CODE_PANDORA_INTERNET_USER_NOT_ACTIVE) ) {
			pMain.m_Ret.strTitle 	= "Account Notification";
			pMain.m_Ret.strMsg 		= "Sorry, this account is no longer active. Please contact\nPandora listener support at:\n\npandora-support@pandora.com";
			pMain.m_Ret.nNotiType 	= 1;
		} else if ( Arrays.equals(pMain.m_Ret.Code, ReturnArgumentsDefine.SNP_RES_ERROR_CODE_PANDORA_INTERNET_SERVICE_NOT_ALLOWED_SHARED_TRACK) ) {
			pMain.m_Ret.strTitle 	= "Notification";
			pMain.m_Ret.strMsg 		= "You can not rename a shared station.";
			pMain.m_Ret.nNotiType 	= 1;
		} else if ( Arrays.equals(pMain.m_Ret.Code, ReturnArgumentsDefine.SNP_RES_ERROR_CODE_PANDORA_INTERNET_UNABLE_BOOKMARK_ARTIST) ) {
			pMain.m_Ret.strTitle 	= "Notification";
			pMain.m_Ret.strMsg 		= "Unable to bookmark Artist at this time";
			pMain.m_Ret.nNotiType 	= 1;
		} else if ( Arrays.equals(pMain.m_Ret.Code, ReturnArgumentsDefine.SNP_RES_ERROR_CODE_PANDORA_INTERNET_UNABLE_BOOKMARK_TRACK) ) {
			pMain.m_Ret.strTitle 	= "Notification";
			pMain.m_Ret.strMsg 		= "Unable to bookmark Track at this time";
			pMain.m_Ret.nNotiType 	= 1;
		} else if ( Arrays.equals(pMain.m_Ret.Code, ReturnArgumentsDefine.SNP_RES_ERROR_CODE_PANDORA_INTERNET_UNABLE_TO_TIRED) ) {
			pMain.m_Ret.strTitle 	= "Notification";
			pMain.m_Ret.strMsg 		= "Unable to \"sleep\" the track a this time.";
			pMain.m_Ret.nNotiType 	= 1;
		}
		else if ( Arrays.equals(pMain.m_Ret.Code, ReturnArgumentsDefine.SNP_RES_ERROR_CODE_GENERAL_UNKNOWN) ) {
			pMain.m_Ret.strTitle 	= "Alert";
			pMain.m_Ret.strMsg 		= "Error.\nPlease contact the service support center.";
			pMain.m_Ret.nNotiType 	= 1;
			pMain.m_Ret.bIsAlert 	= true;
		}
		else if ( Arrays.equals(pMain.m_Ret.Code, ReturnArgumentsDefine.SNP_RES_ERROR_CODE_NETWORK_UNKNOWN_HOST) ) {
			pMain.m_Ret.strTitle 	= "Alert";
			pMain.m_Ret.strMsg 		= "Error. Service not found.\nPlease contact SiriusXM support center.";
			pMain.m_Ret.nNotiType 	= 1;
			pMain.m_Ret.bIsAlert 	= true;
		}
		else if ( Arrays.equals(pMain.m_Ret.Code, ReturnArgumentsDefine.SNP_RES_ERROR_CODE_NETWORK_SERVER_NOT_RESPONSE) ) {
			pMain.m_Ret.strTitle 	= "Alert";
			pMain.m_Ret.strMsg 		= "Service temporarily unavailable.\nMaintenance is being performed.\nPlease try again.";
			pMain.m_Ret.nNotiType 	= 1;
			pMain.m_Ret.bIsAlert 	= true;
		}
		else if ( Arrays.equals(pMain.m_Ret.Code, ReturnArgumentsDefine.SNP_RES_ERROR_CODE_SIRIUSXM_INTERNET_AUTH_REQUIRED) ) {
			pMain.m_Ret.strTitle 	= "Alert";
			pMain.m_Ret.strMsg 		= "Authorizastion required.\nPlease contact support center.";
			pMain.m_Ret.nNotiType 	= 1;
			pMain.m_Ret.bIsAlert 	= true;
		}
		else if ( Arrays.equals(pMain.m_Ret.Code, ReturnArgumentsDefine.SNP_RES_ERROR_CODE_SIRIUSXM_INTERNET_LOGIN_ERROR) ) {
			pMain.m_Ret.strTitle 	= "Alert";
			pMain.m_Ret.strMsg 		= "Unable to validate user.\nPlease check the login password.";
			pMain.m_Ret.nNotiType 	= 1;
			pMain.m_Ret.bIsAlert 	= true;
		}
		else if ( Arrays.equals(pMain.m_Ret.Code, ReturnArgumentsDefine.SNP_RES_ERROR_CODE_SIRIUSXM_INTERNET_AUTH_FAILED_ERROR) ) {
			pMain.m_Ret.strTitle 	= "Alert";
			pMain.m_Ret.strMsg 		= "Unable to validate user.\nPlease contact service support center.";
			pMain.m_Ret.nNotiType 	= 1;
			pMain.m_Ret.bIsAlert 	= true;
		}
		else if ( Arrays.equals(pMain.m_Ret.Code, ReturnArgumentsDefine.SNP_RES_ERROR_CODE_NETWORK_SSL) ) {
			pMain.m_Ret.strTitle 	= "Alert";
			pMain.m_Ret.strMsg 		= "The authorization has expired.";
			pMain.m_Ret.nNotiType 	= 1;
			pMain.m_Ret.bIsAlert 	= true;
		}
		else if ( Arrays.equals(pMain.m_Ret.Code, ReturnArgumentsDefine.SNP_RES_ERROR_CODE_SIRIUSXM_INTERNET_AUTH_SEQUENCE_ERROR) ) {
			pMain.m_Ret.strTitle 	= "Alert";
			pMain.m_Ret.strMsg 		= "Sequence number is invalid.";
			pMain.m_Ret.nNotiType 	= 1;
			pMain.m_Ret.bIsAlert 	= true;
		}
		else if ( Arrays.equals(pMain.m_Ret.Code, ReturnArgumentsDefine.SNP_RES_ERROR_CODE_SIRIUSXM_INTERNET_AUTH_BAD_SESSION_ERROR) ) {
			pMain.m_Ret.strTitle 	= "Alert";
			pMain.m_Ret.strMsg 		= "Badsessions error.\nPlease tyr to reconnect.\nor contact the service support center.";
			pMain.m_Ret.nNotiType 	= 1;
			pMain.m_Ret.bIsAlert 	= true;
		}
		else if ( Arrays.equals(pMain.m_Ret.Code, ReturnArgumentsDefine.SNP_RES_ERROR_CODE_SIRIUSXM_INTERNET_PASSWORD_EXPIRED_ERROR) ) {
			pMain.m_Ret.strTitle 	= "Alert";
			pMain.m_Ret.strMsg 		= "Password expired.\nPlease contact service support center.";
			pMain.m_Ret.nNotiType 	= 1;
			pMain.m_Ret.bIsAlert 	= true;
		}
		else if ( Arrays.equals(pMain.m_Ret.Code, ReturnArgumentsDefine.SNP_RES_ERROR_CODE_SIRIUSXM_INTERNET_INVALID_CLIENT_CERTIFICATE_ERROR) ) {
			pMain.m_Ret.strTitle 	= "Alert";
			pMain.m_Ret.strMsg 		= "Invalid client centificate error\nPlease contact service suport center.";
			pMain.m_Ret.nNotiType 	= 1;
			pMain.m_Ret.bIsAlert 	= true;
		}
		else if ( Arrays.equals(pMain.m_Ret.Code, ReturnArgumentsDefine.SNP_RES_ERROR_CODE_SIRIUSXM_INTERNET_INSUFFICIENT_AUTH_LEVEL_ERROR) ) {
			pMain.m_Ret.strTitle 	= "Alert";
			pMain.m_Ret.strMsg 		= "Unable to process request.";
			pMain.m_Ret.nNotiType 	= 1;
			pMain.m_Ret.bIsAlert 	= true;
		}
		else if ( Arrays.equals(pMain.m_Ret.Code, ReturnArgumentsDefine.SNP_RES_ERROR_CODE_SNP_SERVICE_NOT_LOGGEDIN) ) {
			pMain.m_Ret.strTitle 	= "Alert";
			pMain.m_Ret.strMsg 		= "Service login required.\nPlase contact service support center.";
			pMain.m_Ret.nNotiType 	= 1;
			pMain.m_Ret.bIsAlert 	= true;
		}
		else if ( Arrays.equals(pMain.m_Ret.Code, ReturnArgumentsDefine.SNP_RES_ERROR_CODE_SIRIUSXM_INTERNET_LOGIN_FAILED) ) {
			pMain.m_Ret.strTitle 	= "Alert";
			pMain.m_Ret.strMsg 		= "Login failed.\nThe user name and password are nt valid.";
			pMain.m_Ret.nNotiType 	= 1;
			pMain.m_Ret.bIsAlert 	= true;
		}
		else if ( Arrays.equals(pMain.m_Ret.Code, ReturnArgumentsDefine.SNP_RES_ERROR_CODE_SIRIUSXM_INTERNET_RADIO_AUTH_FAIL) ) {
			pMain.m_Ret.strTitle 	= "Alert";
			pMain.m_Ret.strMsg 		= "Radio authentication failure. Please try again.\nIf the problem countinues,\nconact the service support center.";
			pMain.m_Ret.nNotiType 	= 1;
			pMain.m_Ret.bIsAlert 	= true;
		}
		else if ( Arrays.equals(pMain.m_Ret.Code, ReturnArgumentsDefine.SNP_RES_ERROR_CODE_SIRIUSXM_INTERNET_UNABLE_TO_CONNECT_TO_RADIO) ) {
			pMain.m_Ret.strTitle 	= "Alert";
			pMain.m_Ret.strMsg 		= "Unable to connect to SiriusXM Radio.\nThe trial version has expired.";
			pMain.m_Ret.nNotiType 	= 1;
			pMain.m_Ret.bIsAlert 	= true;
		}
		else if ( Arrays.equals(pMain.m_Ret.Code, ReturnArgumentsDefine.SNP_RES_ERROR_CODE_SIRIUSXM_INTERNET_ACCOUNT_INACTIVE) ) {
			pMain.m_Ret.strTitle 	= "Alert";
			pMain.m_Ret.strMsg 		= "Account inactive.\nCall 1-888-538-SIRUS to subscribe.";
			pMain.m_Ret.nNotiType 	= 1;
			pMain.m_Ret.bIsAlert 	= true;
		}
		else if ( Arrays.equals(pMain.m_Ret.Code, ReturnArgumentsDefine.SNP_RES_ERROR_CODE_SIRIUSXM_INTERNET_ACCOUNT_CLOSED) ) {
			pMain.m_Ret.strTitle 	= "Alert";
			pMain.m_Ret.strMsg 		= "Account closed.\nCall 1-888-538-SIRUS to subscribe.";
			pMain.m_Ret.nNotiType 	= 1;
			pMain.m_Ret.bIsAlert 	= true;
		}
		else if ( Arrays.equals(pMain.m_Ret.Code, ReturnArgumentsDefine.SNP_RES_ERROR_CODE_SIRIUSXM_INTERNET_MAX_LOGINS_EXCEEDS_ERROR) ) {
			pMain.m_Ret.strTitle 	= "Alert";
			pMain.m_Ret.strMsg 		= "Max logins exceeded.\nYou have exceeded the maximum daily logins.";
			pMain.m_Ret.nNotiType 	= 1;
			pMain.m_Ret.bIsAlert 	= true;
		}
		else if ( Arrays.equals(pMain.m_Ret.Code, ReturnArgumentsDefine.SNP_RES_ERROR_CODE_SIRIUSXM_INTERNET_FAIL_TO_OBTAIN_32K_CHUNK) ) {
			// This branch sets no title, so the one read from the packet stays, and nTimeOut
			// becomes -1. The next branch is empty, so its code keeps the packet text and sets no
			// flags.
			pMain.m_Ret.strMsg 		= "Service is currently unavailable.\nPlease try again later.";
			pMain.m_Ret.nNotiType 	= 1;
			pMain.m_Ret.nTimeOut 	= -1;
		}
		else if ( Arrays.equals(pMain.m_Ret.Code, ReturnArgumentsDefine.SNP_RES_ERROR_CODE_SIRIUSXM_INTERNET_SERVICE_MAX_IDLE_TIME_STATE) ) {
		}
		
		else if ( Arrays.equals(pMain.m_Ret.Code, ReturnArgumentsDefine.SNP_RES_ERROR_CODE_RHAPSODY_INTERNET_SECURITY_FAILURE_EXCEPTION) ) {
			// These last two branches set only the title and message, leaving nNotiType and
			// bIsAlert as cleared.
			pMain.m_Ret.strTitle 	= "Notification:";
			pMain.m_Ret.strMsg 		= "Logon to Napster is unsuccessful.\nPlease check username and password.";
		}
		else if ( Arrays.equals(pMain.m_Ret.Code, ReturnArgumentsDefine.SNP_RES_ERROR_CODE_SNP_SERVICE_SKIP_LIMIT_REACHED) ) {
			pMain.m_Ret.strTitle 	= "Skip Limit Reached";
			pMain.m_Ret.strMsg 		= "You have reached the maximum number of skips for this station.";
		}
	}	
	
	/////////////////////////////////////////////////////////////////////
	// Command Methods
	// Music Menu
	/////////////////////////////////////////////////////////////////////
	public void GetSNP2TopListInfo(SNP2_ITEM_LIST rItem) throws Exception {
		// Appends one SNP2_ITEM to rItem.rows for each menu entry in the reply. The arguments
		// start with a 4-byte count followed by one byte per entry; indices 0 to 7 get fixed
		// names, and any other index is added with its number but no name from the switch. A count
		// of 2 followed by bytes 2 and 5 appends items with nNo 2 and 5. An error reply fills
		// pMain.m_Ret instead and adds nothing.
		OutputStream out 					= null;
		Socket socket 						= null;

		bIsStop = false;
		Util.Log(String.format("GetSNP2TopListInfo()"));

		try {
			// 0. Socket 연결
			socket = Connection();

			// 1. Music Menu Request request send
			out = snp_Send_packet(socket, CommandDefine.SNP_REQ_MUSIC_MENU_ITEM_LIST, null);

			// 2. Command response recv
			CommandFormat.PacketFormat 	requestPacketFormat = snp_Recv_packet(socket, null);

			byte[] arguments = null;
			Util.Log("GetSNP2TopListInfo() parsing ");
			
			// The id is checked first because error arguments use the error layout, not this
			// command's.
			if ( Arrays.equals(CommandDefine.SNP_RES_RETURN_ERROR, requestPacketFormat.mId) ) {
				getReturnError(requestPacketFormat.mArguments);
			} else {
				if ( requestPacketFormat.mArguments != null ) {
					arguments = requestPacketFormat.mArguments;
				} else {
					throw new Exception("requestPacketFormat.mArguments == null");
				}

				if (arguments != null) {
					// index counts the entry bytes read so far, so entry i sits at offset 4 + i.
					int nTotalByteLen = CommandFormat.makeIntForBytes(arguments, 0, 4);
					int index = 0;

					for (int i = 0; i < nTotalByteLen; i++) {
						int nTabLineIndex = CommandFormat.makeIntForBytes(arguments, 4 + index,	1);
						index++;
						SNP2_ITEM item = new SNP2_ITEM();
						item.nNo = nTabLineIndex;

						switch(nTabLineIndex) {
							case 0:
								item.strItemName = "Favorites";
								break;
							case 1:
								item.strItemName = "Napster";
								break;
							case 2:
								item.strItemName = "Pandora";
								break;
							case 3:
								item.strItemName = "My Music";
								break;
							case 4:
								item.strItemName = "vTuner";
								break;
							case 5:
								item.strItemName = "SiriusXM";
								break;
							case 6:
								item.strItemName = "Windows Media";
								break;
							case 7:
								item.strItemName = "Deezer";
								break;
							default :
								break;
						}
						rItem.rows.add(item);

						// rows.get(i) names the item just added only when rows was empty on entry.
						Util.Log(String.format("No : %d, [%s]", rItem.rows.get(i).nNo, rItem.rows.get(i).strItemName) );
					}
				}
				bIsStop = false;
			}
		}
		catch ( SocketTimeoutException e ) {
			// A timeout comes out as a new SocketTimeoutException with TIMEOUT_ERROR_MSG; other
			// exceptions pass through unchanged.
			throw new SocketTimeoutException(TIMEOUT_ERROR_MSG);
		} catch (Exception e1) {
			Util.Log("GetSNP2TopListInfo() Error :" + e1);
			throw e1;
		}finally{
			// Closing a socket's output stream also closes the socket. The socket close below
			// still covers a failure that happened before a stream was obtained.
			if(out != null) {
				out.close();
				out =null;
			}

			if( socket != null ) {
				socket.close();
				socket =null;
			}
			// The per-read timeout is restored for the next command even when this one failed.
			nTimeout = TCP_RECV_TIMEOUT;
			Util.Log(String.format("GetSNP2TopListInfo - end"));
		}
	}

    /**
     * Sends the login confirmation with the status byte as its only argument and reads the reply
     * only to catch an error.
     */
    public void GetLogIn(byte status) throws Exception {
		OutputStream out 		= null;

		// 통신 쓰레드 종료 시키기 위한 제어 변수 - 항상 초기 false 여야 함.
		bIsStop = false;
		Socket socket 						= null;

		Util.Log(String.format("GetLogIn(%d)", status));
		try {
			// 0. Socket 연결
			socket = Connection();

			// 1. Music Menu Request request send
			byte[] ID = CommandDefine.SNP_REQ_MUSIC_MENU_LOGIN_CONFIRM;
			// The buffer is exactly one byte because snp_Send_packet sends the whole backing
			// array.
			ByteBuffer bbByteArg = ByteBuffer.allocate(1);
			bbByteArg.put(status);
			bbByteArg.flip();
			
			out = snp_Send_packet(socket, ID, bbByteArg);
			
			// 2. Command response recv
            CommandFormat.PacketFormat 	formatResponse = snp_Recv_packet(socket, null);

            Util.Log("GetLogIn() parsing ");
            
            if ( Arrays.equals(CommandDefine.SNP_RES_RETURN_ERROR, formatResponse.mId)) {
                getReturnError(formatResponse.mArguments);
            }
            bIsStop=false;

		} catch ( SocketTimeoutException e ) {
			throw new SocketTimeoutException(TIMEOUT_ERROR_MSG);
		} catch (Exception e1) {
			Util.Log("GetLogIn() Error :" + e1);
			throw e1;
		}finally{
			if(out!=null){
				out.close();
				out=null;
			}

			if( socket != null ){
				socket.close();
				socket=null;
			}
			nTimeout=TCP_RECV_TIMEOUT;
			Util.Log(String.format("GetLogIn - end"));
		}
	}
	
	/**
	 * Builds a user-facing message from two reply strings, the activation code first and the URL
	 * second. On an error reply it fills pMain.m_Ret and returns null, so callers must check for
	 * null.
	 */
	public String GetPandoraActiviateCode() throws Exception {
		OutputStream out 		= null;
		// 통신 쓰레드 종료 시키기 위한 제어 변수 - 항상 초기 false 여야 함.
		bIsStop 							= false;
		String strActiviateInfo 			= null;
		// Message ID 구조체 변수 생성
		byte[] ID 							= CommandDefine.SNP_REQ_MUSIC_MENU_PANDORA_ACTIVATION_CODE;
		Socket socket 						= null;
		CommandFormat.PacketFormat requestPacketFormat = null;

		Util.Log(String.format("GetActiviateCode()"));
		try {
			// 0. Socket 연결
			socket = Connection();

			// 1. Music Menu Request request send
			out = snp_Send_packet(socket, ID, null);
			
			// 2. Command response recv
			requestPacketFormat = snp_Recv_packet(socket, null);

            int startIndex = 0;
            
            Util.Log("GetActiviateCode() parsing ");
            
            if ( Arrays.equals(CommandDefine.SNP_RES_RETURN_ERROR, requestPacketFormat.mId) ) {
                getReturnError(requestPacketFormat.mArguments);
            } else {
            	CommandFormat.ReturnString strCode = CommandFormat.makeStringForBytes(requestPacketFormat.mArguments, startIndex);
                String code = strCode.mReturnString;
                startIndex += strCode.mReturnStringBytesLength;

                CommandFormat.ReturnString strUrl = CommandFormat.makeStringForBytes(requestPacketFormat.mArguments, startIndex);
                String url = strUrl.mReturnString;
                startIndex += strUrl.mReturnStringBytesLength;
             
                // The URL and the code appear in the message in reverse of their order in the
                // reply.
                strActiviateInfo = String.format("Go to: %s and follow\nthe instructions to create a new account.\nYour activation code is: %s.", url, code);

                bIsStop=false;
            }
		} catch ( SocketTimeoutException e ) {
			throw new SocketTimeoutException(TIMEOUT_ERROR_MSG);
		} catch (Exception e1) {
			Util.Log("GetLogIn() Error :" + e1);
			throw e1;
		}finally{
			if(out!=null){
				out.close();
				out=null;
			}

			if( socket != null ){
				socket.close();
				socket=null;
			}
			nTimeout=TCP_RECV_TIMEOUT;
			Util.Log(String.format("GetActiviateCode() - end"));
		}
		return strActiviateInfo ;
	}
	
	/**
	 * Sends the validation request with no arguments; the reply matters only when it is an error,
	 * which goes to pMain.m_Ret.
	 */
	public void PandoraValidationByDeviceId() throws Exception {
		OutputStream out 		= null;
		// 통신 쓰레드 종료 시키기 위한 제어 변수 - 항상 초기 false 여야 함.
		bIsStop 							= false;
		// Message ID 구조체 변수 생성
		byte[] ID 							= CommandDefine.SNP_REQ_MUSIC_MENU_PANDORA_VALIDATION_BY_DEVICEID;
		Socket socket 						= null;
		CommandFormat.PacketFormat 	requestPacketFormat = null;
		
		Util.Log(String.format("PandoraValidationByDeviceId()"));
		try {
			// 0. Socket 연결
			socket = Connection();

			// 1. Music Menu Request request send
			out = snp_Send_packet(socket, ID, null);
			
			// 2. Command response recv
			requestPacketFormat = snp_Recv_packet(socket, null);
		
            if ( Arrays.equals(CommandDefine.SNP_RES_RETURN_ERROR, requestPacketFormat.mId) ) {
                getReturnError(requestPacketFormat.mArguments);
            }

			bIsStop=false;
		} catch ( SocketTimeoutException e ) {
			throw new SocketTimeoutException(TIMEOUT_ERROR_MSG);
		} catch (Exception e1) {
			Util.Log("PandoraValidationByDeviceId() Error :" + e1);
			throw e1;
		}finally{
			if(out!=null){
				out.close();
				out=null;
			}

			if( socket != null ){
				socket.close();
				socket=null;
			}
			nTimeout=TCP_RECV_TIMEOUT;
			Util.Log(String.format("PandoraValidationByDeviceId() - end"));
		}
	}

	/**
	 * Uses the music service port, not the instance's port, and the short count 4 for both send
	 * and receive: about 1.5 s of TCP waiting, or a 2000 ms relay timeout off-site. On success,
	 * Copy on the parsed SNP2_STATUS_INFO is called with the caller's status object; on an error
	 * reply status is not touched.
	 */
	public void GetStatusInfo(SNP2_STATUS_INFO status) throws Exception{
		OutputStream out 			= null;
		// 통신 쓰레드 종료 시키기 위한 제어 변수 - 항상 초기 false 여야 함.
		bIsStop 					= false;
		CommandFormat.PacketFormat 	requestPacketFormat 	= null;
		Socket 						socket 					= null;

		Util.Log(String.format("GetStatusInfo()"));
		try {
			// 0. Socket 연결
			socket = Connection(ServerDefine.MUSIC_SERVICE_COMMAND_TCP_SERVER_PORT);

			// 1. Now Playing Status Info request send
			byte[] ID = CommandDefine.SNP_REQ_MUSIC_SERVICE_NOW_PLAYING_STATUS_INFO;
			out = snp_Send_packet(socket, ID, null, TCP_MUSIC_SERVICE_WATING_TIMEOUT);

			// 2. Command response recv
			requestPacketFormat = snp_Recv_packet(socket, null, TCP_MUSIC_SERVICE_WATING_TIMEOUT);

            Util.Log("GetStatusInfo() parsing ");
            
            if ( Arrays.equals(CommandDefine.SNP_RES_RETURN_ERROR, requestPacketFormat.mId) ) {
                getReturnError(requestPacketFormat.mArguments);
            } else {
            	SNP2_STATUS_INFO info = new SNP2_STATUS_INFO(requestPacketFormat.mArguments);
            	info.Copy(status);
            	bIsStop=false;
            }
		} catch (SocketTimeoutException e) {
			Util.Log("GetStatusInfo() SocketTimeoutException :" + e);
			throw new SocketTimeoutException(TIMEOUT_ERROR_MSG);
		} catch (Exception e1) {
			Util.Log("GetStatusInfo() Error :" + e1);
			throw e1;
		} finally{
			if(out!=null){
				out.close();
				out=null;
			}

			if( socket != null ){
				socket.close();
				socket=null;
			}
			nTimeout = TCP_RECV_TIMEOUT;
			Util.Log(String.format("GetStatusInfo() - end"));
		}
	}

	/**
	 * Follows GetStatusInfo for the track request: music service port, count 4, and Copy on the
	 * parsed SNP2_TRACK_INFO called with the caller's track object unless the reply is an error.
	 */
	public void GetTrackInfo(SNP2_TRACK_INFO track) throws Exception{
		OutputStream out 			= null;
		// 통신 쓰레드 종료 시키기 위한 제어 변수 - 항상 초기 false 여야 함.
		bIsStop 					= false;
		CommandFormat.PacketFormat 	requestPacketFormat = null;
		Socket socket 				= null;

		Util.Log(String.format("GetTrackInfo()"));
		try {
			// 0. Socket 연결
			socket = Connection(ServerDefine.MUSIC_SERVICE_COMMAND_TCP_SERVER_PORT);

			// 1. Now Playing Track Info request send
			byte[] ID = CommandDefine.SNP_REQ_MUSIC_SERVICE_NOW_PLAYING_TRACK_INFO;
			out = snp_Send_packet(socket, ID, null, TCP_MUSIC_SERVICE_WATING_TIMEOUT);

			// 2. Command response recv
			requestPacketFormat = snp_Recv_packet(socket, null, TCP_MUSIC_SERVICE_WATING_TIMEOUT);
            
            Util.Log("GetTrackInfo() parsing ");
            
            if ( Arrays.equals(CommandDefine.SNP_RES_RETURN_ERROR, requestPacketFormat.mId) ) {
                getReturnError(requestPacketFormat.mArguments);
            } else {
            	SNP2_TRACK_INFO info = new SNP2_TRACK_INFO(requestPacketFormat.mArguments);
            	info.Copy(track);
            	bIsStop=false;
            }
		}catch (SocketTimeoutException e2) {
			throw new SocketTimeoutException(TIMEOUT_ERROR_MSG);
		} catch (Exception e1) {
			Util.Log("GetTrackInfo() Error :" + e1);
			throw e1;
		} finally{
			if( out != null ){
				out.close();
				out=null;
			}
			
			if(socket!=null){
				socket.close();
				socket=null;
			}
			nTimeout = TCP_RECV_TIMEOUT;
			Util.Log(String.format("GetTrackInfo() - end"));
		}
	}

	/**
	 * Follows the same pattern for the time request, except that an error reply is neither decoded
	 * nor stored: time is left as it was, pMain.m_Ret stays cleared, and the method returns
	 * normally.
	 */
	public void GetTimeInfo(SNP2_TIME_INFO time) throws Exception{
		OutputStream out 					= null;
		// 통신 쓰레드 종료 시키기 위한 제어 변수 - 항상 초기 false 여야 함.
		bIsStop 							= false;
		CommandFormat.PacketFormat 	requestPacketFormat	= null;
		Socket socket 						= null;

		Util.Log(String.format("GetTimeInfo()"));
		try {
			// 0. Socket 연결
			socket = Connection(ServerDefine.MUSIC_SERVICE_COMMAND_TCP_SERVER_PORT);

			// 1. Now Playing Time Info request send
			byte[] ID = CommandDefine.SNP_REQ_MUSIC_SERVICE_NOW_PLAYING_TIME_INFO;
			out = snp_Send_packet(socket, ID, null, TCP_MUSIC_SERVICE_WATING_TIMEOUT);

			// 2. Command response recv
			requestPacketFormat = snp_Recv_packet(socket, null, TCP_MUSIC_SERVICE_WATING_TIMEOUT);
			
			Util.Log("GetTimeInfo() parsing ");
			
			if ( Arrays.equals(CommandDefine.SNP_RES_RETURN_ERROR, requestPacketFormat.mId) ) {
				// 에러 응답은 무시
			} else {
				SNP2_TIME_INFO info = new SNP2_TIME_INFO(requestPacketFormat.mArguments);
				info.Copy(time);
				bIsStop=false;
			}
		} catch (SocketTimeoutException e) {
			throw new SocketTimeoutException(TIMEOUT_ERROR_MSG);
		} catch (Exception e1) {
			Util.Log("GetTimeInfo() Error :" + e1);
			throw e1;
		} finally{
			if( out != null ){
				out.close();
				out=null;
			}
			
			if( socket != null ) {
				socket.close();
				socket=null;
			}
			nTimeout = TCP_RECV_TIMEOUT;
			Util.Log(String.format("GetTimeInfo() - end"));
		}
	}

	/**
	 * Updates list navigation after a search with no network call. nSelectType 0 increments nDepth
	 * and calls AddHistory, 1 increments nDepth and calls RemoveHistory, and any other value only
	 * sets strTopTitle. A list at depth 2 with type 1 ends at depth 3.
	 */
	public void SetSearchResult(SNP2_ITEM_LIST itemList, String pTitle) {
		Util.Log("***** SetSearchResult()");
		Util.Log( String.format("list.nSelectType : %d", itemList.nSelectType) );
		itemList.strTopTitle = pTitle;
		if ( itemList.nSelectType == 0 || itemList.nSelectType == 1 ) {
			itemList.nDepth++;
		}
		if ( itemList.nSelectType == 0 ) {
			itemList.AddHistory();
		} else if ( itemList.nSelectType == 1 ) {
			itemList.RemoveHistory();
		}
		Util.Log( String.format("Depth = %d, History Cnt = %d", itemList.nDepth, itemList.arrHistory.size()) );
		Util.Log("***** SetSearchResult() - end");
	}	
}
