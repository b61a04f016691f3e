/*
 * Receives now-playing notifications from an SNP-2 device and passes each one to the main activity
 * through OnRecv_Noti. openUDP() picks the mode from pMain.bIsOffSite: it either joins a multicast
 * group and starts a UDP receive thread, or starts a TCP polling thread. Both receive loops stop
 * once the stop flag is set or once the running thread is no longer m_UDPRecvThread, so reopening
 * retires an older loop. In UDP mode, a receive timeout or three packets from other hosts trigger
 * one TCP poll through TCPProcess. After five failed polls, an "unable to connect" notice is shown
 * and the device IP is read again; the next successful receive then resets the service state and
 * shows the menu browser page.
 */
package kr.co.dallavex.tcandroid.snp_2.logic;

import android.content.Context;
import android.net.wifi.WifiManager;

import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.MulticastSocket;
import java.net.SocketTimeoutException;
import java.nio.ByteBuffer;
import java.util.Arrays;

import kr.co.dallavex.tcandroid.snp_2.OSNP2MainActivity;

public class SNP2UDPComm
{
    //------------------------------------------------
    //Constant
    //------------------------------------------------
    private static final int MULTICAST_BUFFER_SIZE = 1024;
    /**
     * A fresh buffer of this size is allocated and cleared for every receive in OnRecvUDP.
     */
    private static final int RECEIVE_MULTICAST_BUFFER_SIZE = 0x00040000; // 256KByte

    //------------------------------------------------
    //Member Variable
    //------------------------------------------------
    public String m_strSNP2Ip = null;
    public int m_nCommPort = 51510;
    public String m_strDockName = null;

    private MulticastSocket m_hSockUDP = null;
    /**
     * Volatile because closeUDP, openUDP and the receive loops read it from different threads; a
     * loop quits when it sees a different thread here.
     */
    private volatile Thread m_UDPRecvThread = null;

    /**
     * Starts true so no loop runs until openUDP clears it just before starting a thread.
     */
    private volatile boolean m_bIsUDPRecvThreadStop = (true);
    public boolean bIsDestroying = false;
    public SNP2TCPComm m_msTCPComm = null;

    /**
     * Number of failed polls in a row before the device is reported unreachable.
     */
    private static final int NOT_CONNECTED_CHECK_COUNT = 5;
    /**
     * Failed-poll counter for UDP mode, shared by OnRecvUDP and TCPProcess; any successful receive
     * or poll sets it back to 0.
     */
    int nErrorCnt = 0;
    /**
     * Last seen now-playing validity value; track info is fetched over TCP only when a poll
     * reports a different value.
     */
    public int nNowPlayingValidValue = 0;

    /**
     * Milliseconds slept between TCP polls and after errors.
     */
    long lContinueTimeout = 500;

    public OSNP2MainActivity pMain = null;

    public SNP2UDPComm(OSNP2MainActivity main) {
        Util.Log("SNP2SNP2UDPComm::SNP2SNP2UDPComm()");
        pMain = main;
        m_msTCPComm = new SNP2TCPComm(pMain);
    }

    /**
     * bIsDestroying is set before closing, so an openUDP call made after this point throws and
     * does not reopen the socket.
     */
    public void finalize2() {
        Util.Log("SNP2SNP2UDPComm::finalize2()");
        bIsDestroying = true;
        closeUDP();
        m_msTCPComm.finalize2();
    }

    /**
     * Returns false if any step throws; in UDP mode the stop flag is cleared only after the socket
     * is set up.
     */
    public boolean openUDP(){
        boolean bRet = true;

        try {
            if (!pMain.bIsOffSite) {
                // 일단 연결이 되어 있다면 끊어 버리 시고...
                closeUDP();

                if (bIsDestroying)
                {
                    Util.Log("종료중이므로 UDPOpen 못함.");
                    throw new Exception("종료중이므로 UDPOpen 못함.");
                }
                m_hSockUDP = new MulticastSocket(ServerDefine.MUSIC_SERVICE_MULTICAST_SERVER_PORT);
                InetAddress group = InetAddress.getByName(ServerDefine.MUSIC_SERVICE_MULTICAST_SERVER_IP);
                m_hSockUDP.joinGroup(group);
                // Each 1.5 s of silence makes receive throw SocketTimeoutException, which
                // OnRecvUDP turns into a TCP poll.
                m_hSockUDP.setSoTimeout(1500);
                m_bIsUDPRecvThreadStop = false;
                m_UDPRecvThread = new UDPRecvThread(this);
                m_UDPRecvThread.start();
            } else {
                // Off-site mode opens no multicast socket; the thread only polls over TCP.
                closeUDP();
                m_bIsUDPRecvThreadStop = false;
                m_UDPRecvThread = new TCPRecvThread(this);
                m_UDPRecvThread.start();
            }
        } catch (Exception e) {
            Util.Log("openUDP() Error :" + e);
            if (m_hSockUDP != null)
                m_hSockUDP.close();
            bRet = false;
        }

        return bRet;
    }

    /**
     * Sets the stop flag and waits up to 2 s for the thread. The UDP receive timeout of 1.5 s is
     * shorter, so a waiting loop normally sees the flag before the join gives up. The socket is
     * closed only after that wait. The thread field is left set.
     */
    public void closeUDP() {
        try {
            if (m_UDPRecvThread != null && m_UDPRecvThread.isAlive()) {
                m_bIsUDPRecvThreadStop = true;
                Util.Log("m_UDPRecvThread.join()");
                m_UDPRecvThread.join(2000);
                Util.Log("m_UDPRecvThread.join() - end");
            }

            if (m_hSockUDP != null)
                m_hSockUDP.close();

        } catch (Exception e) {
            Util.Log("closeUDP() Error :" + e);
        }
    }

    /**
     * Holds a Wi-Fi multicast lock while the loop runs so the platform delivers group packets, and
     * releases it when the loop ends.
     */
    public void OnRecvUDP() {
        Util.Log("SNP2SNP2UDPComm::OnRecvUDP()");

        nErrorCnt = 0;

        WifiManager.MulticastLock ml = null;
        WifiManager wifi = null;
        wifi = (WifiManager) pMain.ubActivity.getSystemService(Context.WIFI_SERVICE);
        ml = wifi.createMulticastLock("dk.aboaya.pingpong");
        ml.acquire();

        int nCnt = 0;
        EXIT_LOOP:
        while (true) {
            try {
                byte[] DataBuf = null;
                DatagramPacket DP = null;
                SNP2_NOTI_INFO notiInfo = null;
                while (true) {
                    Util.UDPLog("@@@");
                    notiInfo = new SNP2_NOTI_INFO();
                    // The thread check ends this loop once openUDP has replaced it with a newer
                    // thread.
                    if (m_bIsUDPRecvThreadStop == true || Thread.currentThread() != m_UDPRecvThread) {
                        Util.Log("@@@ m_bIsUDPRecvThreadStop == true");
                        break EXIT_LOOP;
                    }

                    DataBuf = new byte[RECEIVE_MULTICAST_BUFFER_SIZE];
                    DP = new DatagramPacket(DataBuf, DataBuf.length);
                    Util.memset(DataBuf, DataBuf.length);

                    m_hSockUDP.receive(DP);
                    // A zero-length datagram is skipped without counting as a foreign packet.
                    if (DP.getLength() == 0) {
                        Util.UDPLog("nRecvLen == 0");
                        Util.Log("nRecvLen == 0");
                        continue;
                    }

                    String strRecvedIp = DP.getAddress().getHostAddress();
                    // Only datagrams from the current device IP are parsed; packets from any other
                    // host are counted below.
                    if (strRecvedIp.compareTo(m_strSNP2Ip) == 0)
                        break;

                    nCnt++;
                    Util.UDPLog(String.format("@@@ %d, strRecvedIp : [%s], this.m_strSNP2 Ip : [%s]", nCnt, strRecvedIp, m_strSNP2Ip));
                    Util.Log(String.format("@@@ %d, strRecvedIp : [%s], this.m_strSNP2 Ip : [%s]", nCnt, strRecvedIp, m_strSNP2Ip));

                    // after three packets from other hosts, fall back to polling over TCP
                    if (nCnt >= 3) {
                        nCnt = 0;
                        throw new SocketTimeoutException();
                    }
                }
                nCnt = 0;

                // If the payload cannot be parsed, the exception is logged by the generic catch
                // and the loop goes on to the next packet.
                CommandFormat.PacketFormat requestPacketFormat = CommandFormat.RequestPacketFormat(ByteBuffer.wrap(DP.getData()));
                if (requestPacketFormat == null)
                    throw new Exception("requestPacketFormat == null");

                notiInfo.nNotiType = requestPacketFormat.mId;

                // Fills only the info object that matches the id; an unknown id is still passed on
                // with just its type set.
                if (Arrays.equals(CommandDefine.SNP_NOTI_MUSIC_SERVICE_NOW_PLAYING_TRACK_INFO, requestPacketFormat.mId)) {
                    Util.UDPLog("SNP_NOTI_MUSIC_SERVICE_NOW_PLAYING_TRACK_INFO ==========");
                    notiInfo.trackInfo = new SNP2_TRACK_INFO(requestPacketFormat.mArguments);
                    notiInfo.trackInfo.Copy(notiInfo.trackInfo);
                } else if (Arrays.equals(CommandDefine.SNP_NOTI_MUSIC_SERVICE_NOW_PLAYING_TIME_INFO, requestPacketFormat.mId)) {
                    Util.UDPLog("SNP_NOTI_MUSIC_SERVICE_NOW_PLAYING_TIME_INFO ==========");
                    notiInfo.playInfo = new SNP2_TIME_INFO(requestPacketFormat.mArguments);
                    notiInfo.playInfo.Copy(notiInfo.playInfo);
                } else if (Arrays.equals(CommandDefine.SNP_NOTI_MUSIC_SERVICE_NOW_PLAYING_STATUS_INFO, requestPacketFormat.mId)) {
                    Util.UDPLog("SNP_NOTI_MUSIC_SERVICE_NOW_PLAYING_STATUS_INFO ==========");
                    notiInfo.statInfo = new SNP2_STATUS_INFO(requestPacketFormat.mArguments);
                    notiInfo.statInfo.Copy(notiInfo.statInfo);
                    // Stored so that TCPProcess can tell whether the playing track changed since
                    // the last status.
                    this.nNowPlayingValidValue = notiInfo.statInfo.nNowPlayingValidValue;
                } else if (Arrays.equals(CommandDefine.SNP_NOTI_MUSIC_SERVICE_NOW_PLAYING_ERROR_INFO, requestPacketFormat.mId)) {
                    Util.UDPLog("SNP_NOTI_MUSIC_SERVICE_NOW_PLAYING_ERROR_INFO ==========");
                    notiInfo.errorInfo = new SNP2_ERROR_INFO(requestPacketFormat.mArguments);
                    notiInfo.errorInfo.Copy(notiInfo.errorInfo);
                } else {
                    Util.UDPLog("None Processor ==========");
                }

                // Five or more failed polls followed by a good packet count as a reconnect: the
                // service type is cleared, other pages are closed, the IP is read again and the
                // menu browser is shown.
                if (nErrorCnt >= NOT_CONNECTED_CHECK_COUNT) {
                    pMain.g_statInfo.nMusicServiceType = 0;
                    pMain.pm.finshOtherPage();
                    this.m_strSNP2Ip = this.pMain.getSNP2IPAddress();
                    pMain.ShowMenuBrowserPage(50);
                }
                nErrorCnt = 0;
                pMain.OnRecv_Noti(notiInfo);
            } catch (SocketTimeoutException e) {
                Util.UDPLog("SocketTimeout : " + e);
                Util.Log("SocketTimeout : " + e);
                // A timeout leads to one TCP poll; the loop ends only when TCPProcess says the
                // receiver is stopping or the activity is being destroyed.
                if (!TCPProcess())
                    break;
            } catch (Exception e) {
                Util.UDPLog("OnRecvUDP() Error :" + e);
                Util.Log("OnRecvUDP() Error :" + e);
                e.printStackTrace();
            }
        }

        if (ml != null) ml.release();
    }

    /**
     * Returns false only when the receiver is stopped or the activity is being destroyed. It
     * returns true in all other cases: when the poll is skipped because this module is inactive or
     * TCP is busy, after a good poll, and after a failed one.
     */
    boolean TCPProcess() {
        Util.Log("TCPProcess() --------------------------------------- start");
        try {
            if (m_bIsUDPRecvThreadStop == true) return false;

            if (pMain.bIsDestroying)
            {
                Util.Log("this.pMain.bIsDestroying == true");
                return false;
            }

            if (pMain.getIsThisModule() == false) return true;

            if (pMain.bIsTCPCommuicating) {
                Util.Log("this.pMain.bIsTCPCommuicating == " + pMain.bIsTCPCommuicating);
                return true;
            }

            SNP2_NOTI_INFO notiInfo = new SNP2_NOTI_INFO();
            // A single notification object is filled in stages and passed to OnRecv_Noti up to
            // three times, with only nNotiType changed between calls.
            m_msTCPComm.GetTimeInfo(notiInfo.playInfo);
            notiInfo.nNotiType = CommandDefine.SNP_NOTI_MUSIC_SERVICE_NOW_PLAYING_TIME_INFO;
            pMain.OnRecv_Noti(notiInfo);

            // The status is not fetched on its own; it is copied out of the status carried in the
            // time info.
            notiInfo.playInfo.statInfo.Copy(notiInfo.statInfo);
            notiInfo.nNotiType = CommandDefine.SNP_NOTI_MUSIC_SERVICE_NOW_PLAYING_STATUS_INFO;
            pMain.OnRecv_Noti(notiInfo);
            if (notiInfo.statInfo.nMusicServiceType != 0) {
                Util.Log("***--- notiInfo.statInfo.nMusicServiceType = " + notiInfo.statInfo.nMusicServiceType);
                Util.Log(String.format("***--- NowPlayingValidValue : before = %d, Now = %d", nNowPlayingValidValue, notiInfo.statInfo.nNowPlayingValidValue));
                // For example, a stored value of 7 and a reported 8 trigger a track-info fetch; 8
                // and 8 do not. A service type of 0 skips this check and leaves the stored value
                // unchanged.
                if (nNowPlayingValidValue != notiInfo.statInfo.nNowPlayingValidValue) {
                    m_msTCPComm.GetTrackInfo(notiInfo.trackInfo);
                    notiInfo.nNotiType = CommandDefine.SNP_NOTI_MUSIC_SERVICE_NOW_PLAYING_TRACK_INFO;
                    pMain.OnRecv_Noti(notiInfo);
                }
                nNowPlayingValidValue = notiInfo.statInfo.nNowPlayingValidValue;
            }

            if (nErrorCnt >= NOT_CONNECTED_CHECK_COUNT) {
                pMain.g_statInfo.nMusicServiceType = 0;
                pMain.pm.finshOtherPage();
                this.m_strSNP2Ip = this.pMain.getSNP2IPAddress();
                pMain.ShowMenuBrowserPage(50);
            }
            nErrorCnt = 0;
        } catch (Exception e)
        {
            Util.Log("TCP Exception Error :" + e);
            try {
                if (m_bIsUDPRecvThreadStop == true) return false;

                if (pMain.getIsThisModule() == true) {
                    nErrorCnt++;

                    if (nErrorCnt >= NOT_CONNECTED_CHECK_COUNT) {
                        this.pMain.ShowNotiPage(1, "Unable to connect to the SNP-2.");
                        this.m_strSNP2Ip = this.pMain.getSNP2IPAddress();
                    }
                }
            } catch (Exception e2) {
                // The sleep runs only if the error handling itself throws.
                try {
                    Thread.sleep(lContinueTimeout);
                } catch (InterruptedException e1) {
                }
            }
        }
        finally {
            Util.Log("TCPProcess() --------------------------------------- end");
        }
        return true;
    }

    /**
     * Polling loop for off-site mode, with one poll every 500 ms. It waits while this module is
     * inactive, the launcher has not finished, or another TCP exchange is running. It keeps its
     * own error counter and validity value, separate from the fields.
     */
    public void OnRecvTCP() {
        Util.Log("SNP2UDPComm::OnRecvTCP()");

        SNP2_NOTI_INFO notiInfo;
        // Starts at 0, so the first poll with an active service and a non-zero validity value
        // fetches track info.
        int nNowPlayingValidValueTmp = 0;
        int nErrorTmpCnt = 0;

        EXIT_LOOP:
        while (true) {
            try {
                if (m_bIsUDPRecvThreadStop == true || Thread.currentThread() != m_UDPRecvThread) break EXIT_LOOP;

                if (pMain.bIsDestroying)
                {
                    Util.Log("this.pMain.bIsDestroying == true");
                    break EXIT_LOOP;
                }

                if (pMain.getIsThisModule() == false) {
                    Thread.sleep(lContinueTimeout);
                }
                else if (pMain.bIsLauncerEnd == false) {
                    Util.Log("this.pMain.bIsLauncerEnd == false");
                    Thread.sleep(lContinueTimeout);
                }
                else {
                    notiInfo = new SNP2_NOTI_INFO();

                    if (pMain.bIsDestroying)
                    {
                        Util.Log("this.pMain.bIsDestroying == true");
                        break EXIT_LOOP;
                    }

                    Util.Log("this.pMain.bIsTCPCommuicating == " + pMain.bIsTCPCommuicating);
                    if (pMain.bIsTCPCommuicating)
                        Thread.sleep(lContinueTimeout);
                    else {
                        m_msTCPComm.GetTimeInfo(notiInfo.playInfo);
                        notiInfo.nNotiType = CommandDefine.SNP_NOTI_MUSIC_SERVICE_NOW_PLAYING_TIME_INFO;
                        pMain.OnRecv_Noti(notiInfo);

                        notiInfo.playInfo.statInfo.Copy(notiInfo.statInfo);
                        notiInfo.nNotiType = CommandDefine.SNP_NOTI_MUSIC_SERVICE_NOW_PLAYING_STATUS_INFO;
                        pMain.OnRecv_Noti(notiInfo);
                        if (notiInfo.statInfo.nMusicServiceType != 0) {
                            Util.Log("***--- notiInfo.statInfo.nMusicServiceType = " + notiInfo.statInfo.nMusicServiceType);
                            Util.Log(String.format("***--- NowPlayingValidValue : before = %d, Now = %d", nNowPlayingValidValueTmp, notiInfo.statInfo.nNowPlayingValidValue));
                            if (nNowPlayingValidValueTmp != notiInfo.statInfo.nNowPlayingValidValue) {
                                m_msTCPComm.GetTrackInfo(notiInfo.trackInfo);
                                notiInfo.nNotiType = CommandDefine.SNP_NOTI_MUSIC_SERVICE_NOW_PLAYING_TRACK_INFO;
                                pMain.OnRecv_Noti(notiInfo);
                            }
                            nNowPlayingValidValueTmp = notiInfo.statInfo.nNowPlayingValidValue;
                        }

                        if (nErrorTmpCnt >= NOT_CONNECTED_CHECK_COUNT) {
                            pMain.g_statInfo.nMusicServiceType = 0;
                            pMain.pm.finshOtherPage();
                            this.m_strSNP2Ip = this.pMain.getSNP2IPAddress();
                            pMain.ShowMenuBrowserPage(50);
                        }

                        nErrorTmpCnt = 0;
                        Thread.sleep(lContinueTimeout);
                    }
                }
            } catch (SocketTimeoutException e) {
                Util.Log("SocketTimeout : " + e);
                try {
                    if (m_bIsUDPRecvThreadStop == true) break EXIT_LOOP;

                    if (pMain.getIsThisModule() == true) {
                        nErrorTmpCnt++;

                        if (nErrorTmpCnt >= NOT_CONNECTED_CHECK_COUNT) {
                            this.pMain.ShowNotiPage(1, "Unable to connect to the SNP-2.");
                            this.m_strSNP2Ip = this.pMain.getSNP2IPAddress();
                        }
                    }
                } catch (Exception e2) {
                    try {
                        Thread.sleep(lContinueTimeout);
                    } catch (InterruptedException e1) {
                    }
                }
            } catch (Exception e) {
                Util.Log("OnRecvTCP() Error :" + e);
                try {
                    Thread.sleep(lContinueTimeout);
                } catch (InterruptedException e1) {
                }
            }
        }

        Util.Log("SNP2UDPComm::OnRecvTCP() - end");
    }
}
