/*
 * Broadcasts one discovery request over UDP and then listens on a background thread for replies,
 * looking for the device whose MAC address matches the one given at construction. run() sends the
 * search packet once and then loops on receive with a 1.5 s timeout. The loop ends on a match,
 * after close(), or on interruption. On a match the listener gets the reply's IP address string on
 * this thread, and the loop breaks. The socket is closed in finally, whatever the outcome.
 */
package kr.co.dallavex.tcandroid.snp_2.logic;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

import kr.co.dallavex.hcmandroid.DBParser;

public class SNP2DiscoveryServer extends Thread {

    public static interface OnReceivePacketListener {
        public void setReceivePacket(String addr);
    }

    /**
     * Set by close() from another thread and checked once per loop pass; the receive timeout
     * limits how long a waiting receive can delay that check.
     */
    private boolean mIsStop = false;

    /**
     * Target MAC address with the colons already removed; it is compared exactly, so case matters.
     */
    private String strFindMac = null;

    private OnReceivePacketListener mOnReceivePacketListener = null;

    public SNP2DiscoveryServer(String strMac, OnReceivePacketListener listener) {
        strFindMac = strMac;
        mOnReceivePacketListener = listener;
    }

    public void close() {
        DBParser.LogMsg("SNP2DiscoveryServer::close()");
        mIsStop = true;
        interrupt();
    }

    @Override
    public void run() {
        DBParser.LogMsg("SNP2DiscoveryServer::run()");
        DatagramSocket dsocket = null;
        try {
            dsocket = new DatagramSocket();
            // Without this timeout, receive could block forever, and the stop flag would never be
            // re-read; a timeout is caught by the inner catch, and the loop goes on.
            dsocket.setSoTimeout(1500);
            // A system property can override the default broadcast address used for both the
            // request and the receive packet.
            InetAddress address = InetAddress.getByName(System.getProperty("stubs.snp2.discovery", ServerDefine.SNP2_BROADCAST_SERVER_DEFAULT_IP));

            try {
                String packet = ServerDefine.TEST_BROADCAST_SERVER_SEARCH_INFO_TAG;
                byte[] buffer = packet.getBytes();
                DatagramPacket datagram = new DatagramPacket(buffer, buffer.length, address, ServerDefine.TEST_BROADCAST_SERVER_PORT);
                // Sent only once; if sending fails, the thread still listens for replies.
                dsocket.send(datagram);
            } catch (Exception e) {
                e.printStackTrace();
                DBParser.LogMsg("SNP2DiscoveryServer::run() Exception1: " + e);
            }

            while (!mIsStop && !Thread.currentThread().isInterrupted()) {
                try {
                    byte[] buffer = new byte[1024];
                    // The address and port given here do not filter anything; receive overwrites
                    // them with the sender's values.
                    DatagramPacket dpacket = new DatagramPacket(buffer, 1024, address, ServerDefine.TEST_BROADCAST_SERVER_PORT);
                    dsocket.receive(dpacket);
                    String rtnMsg = new String(dpacket.getData(), 0, dpacket.getLength());
                    DBParser.LogMsg("SNP2DiscoveryServer::run() rtnMsg = " + rtnMsg);

                    // reply fields separated by ';': [1] = IP address, [2] starts with the MAC address
                    String[] array = rtnMsg.split(ServerDefine.TEST_BROADCAST_SERVER_NORMAL_SPLIT_TAG);
                    // Keeps the first 17 characters of the third field and drops the colons, so
                    // "AA:BB:CC:DD:EE:FF;x" becomes "AABBCCDDEEFF"; a reply with fewer fields or a
                    // shorter field throws, is logged, and is skipped.
                    String strMac = array[2].substring(0, 17).replace(":", "");
                    if (strFindMac.equals(strMac)) {
                        DBParser.LogMsg("SNP2DiscoveryServer::run() ip = " + array[1]);
                        mOnReceivePacketListener.setReceivePacket(array[1]);
                        break;
                    } else {
                        DBParser.LogMsg("SNP2DiscoveryServer::run() !!!!!");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    DBParser.LogMsg("SNP2DiscoveryServer::run() Exception3 " + e);
                }
                DBParser.LogMsg("SNP2DiscoveryServer::run() waitting...");
            }
        } catch (Exception e) {
            e.printStackTrace();
            DBParser.LogMsg("SNP2DiscoveryServer::run() Exception4: " + e.toString());
        } finally {
            try {
                if (dsocket != null)
                    dsocket.close();
            } catch (Exception ex) {
                ex.printStackTrace();
                DBParser.LogMsg("SNP2DiscoveryServer::run() Exception5: " + ex);
            }
        }
        DBParser.LogMsg("SNP2DiscoveryServer::run() - end");
    }

}
