/*
 * Sends settings-menu requests over TCP and turns the binary replies into SNP2_ITEM rows or into
 * plain success. Each public method that gets past its argument checks opens its own connection
 * through the inherited Connection(), writes one request with snp_Send_packet and reads one reply
 * with snp_Recv_packet. A reply whose id equals SNP_RES_RETURN_ERROR goes to getReturnError
 * instead of being parsed. Getter methods walk the reply bytes with a running offset, usually
 * starting with a 4-byte item count, and append rows to the caller's list without clearing it.
 * Setter methods pack their arguments into a ByteBuffer in a fixed field order and only check that
 * the reply carries arguments. Calls that reach the network clear the inherited bIsStop on entry,
 * close the stream and socket in finally, and set the inherited nTimeout back to 500.
 */
package kr.co.dallavex.tcandroid.snp_2.logic;

import com.bratevo.tcandroid.snp_2.data.ClassSNP2SettingsInfo;
import com.bratevo.tcandroid.snp_2.data.DateAndTime;

import java.io.OutputStream;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;

import kr.co.dallavex.tcandroid.snp_2.OSNP2MainActivity;

/**
 * Connection, snp_Send_packet, snp_Recv_packet, getReturnError and the fields bIsStop, nTimeout
 * and pMain all come from SNP2TCPComm. No method here keeps a socket or parse state between calls,
 * so each request stands on its own connection.
 */
public class SettingsMenuComm extends SNP2TCPComm
{	
	/**
	 * Separator placed between the four strings of a type-2 entry in
	 * getNetworkSetupandPropertiesList, so a caller can split that strData back into its parts on
	 * this exact text. Changing it changes the format that every reader of that strData must
	 * expect.
	 */
	private String strSplit = "&split";
	
	/**
	 * Hands the activity to the parent constructor. No state of this class is set up here apart
	 * from the strSplit initializer.
	 */
	public SettingsMenuComm(OSNP2MainActivity pMain) 
	{
		super(pMain);
	}

	// Account setting
	public void getSettingAccountSetupList(SNP2_ITEM_LIST SNP2_ItemList) throws Exception
	{
		// Requests the account setup list with no payload and appends one item per entry. Reply
		// layout: a 4-byte count, then for each entry one type byte and two strings decoded by
		// makeStringForBytes, and for type 0x02 one extra enable byte. The offset advances for the
		// enable byte only on type 0x02, so every later entry stays aligned with the data.
		OutputStream sender = null;
		Socket 	socket = null;
		// Cleared on entry and again after a successful parse. This method never sets it true.
		bIsStop = false;
		try
		{
			Util.Log("SettingsMenuComm::getSettingAccountSetupList()");
			
			// A new socket for each call, closed in finally whatever path is taken, so no
			// connection survives from one settings request to the next.
			socket = super.Connection();
			// A null payload sends only the command id. The returned stream is kept only so that
			// finally can close it.
			sender = super.snp_Send_packet(socket, CommandDefine.SNP_REQ_SETTINGS_MENU_ACCOUNT_SETUP_LIST, null);
			CommandFormat.PacketFormat responsePacketFormat = snp_Recv_packet(socket, null);
			
			Util.Log("SettingsMenuComm::getSettingAccountSetupList() parsing ");
			
			// An error reply is handed whole to getReturnError and the list is left untouched. If
			// getReturnError returns instead of throwing, the method ends normally with no rows
			// added.
			if( Arrays.equals(CommandDefine.SNP_RES_RETURN_ERROR, responsePacketFormat.mId))
			{
	        	getReturnError(responsePacketFormat.mArguments);
			}
			else
			{
				byte[] arguments = responsePacketFormat.mArguments;
				
		        // Guards the parse below. A non-error reply without arguments becomes an
		        // exception, which the generic catch logs and rethrows.
		        if( arguments == null )
		        {
		        	throw new Exception("arguments == null");
		        }
		        
				int nCount = 0;
				int step = 0;
				// 0 4  - Count
				step += 0;

				// The count is a 4-byte field at offset 0, and entries start at offset 4. A count
				// of 0 skips the loop and adds nothing.
				nCount = CommandFormat.makeIntForBytes( arguments, step, 4 );
				step += 4;
				for( int i=0; i<nCount; i++ )
				{
					SNP2_ITEM SNP2_Item = new SNP2_ITEM();
					// Item type
					SNP2_Item.btServiceType = (byte)CommandFormat.makeIntForBytes( arguments, step, 1 );
					// The type was narrowed to a byte. In the 0x02 test below, the byte is
					// promoted back to int for the comparison, so only the exact value 2 matches.
					step += 1;
					
					// The offset moves by mReturnStringBytesLength, the number of bytes
					// makeStringForBytes consumed, not by the length of the decoded or trimmed
					// text. A null decoded string becomes an empty name, and otherwise surrounding
					// whitespace is trimmed.
					CommandFormat.ReturnString string = CommandFormat.makeStringForBytes(arguments, step);
					SNP2_Item.strParentItemName = string.mReturnString == null ? "" : string.mReturnString.trim();
					step += string.mReturnStringBytesLength; 
					 
					CommandFormat.ReturnString string1 = CommandFormat.makeStringForBytes(arguments, step);
					SNP2_Item.strItemName = string1.mReturnString == null ? "" : string1.mReturnString.trim();
					step += string1.mReturnStringBytesLength;
					
					// Type 0x02 carries an extra enable byte
					if (SNP2_Item.btServiceType == 0x02)
					{
						// Read as a raw signed byte. Any nonzero value, including a negative one
						// such as 0xFF, counts as enabled, and only 0 counts as disabled.
						int nEnable = arguments[step];
						step += 1;
						SNP2_Item.bEnable = nEnable == 0 ? false : true; 
					}
					
					// Rows are appended and never cleared, so calling this twice on the same list
					// without clearing it in between duplicates every entry.
					SNP2_ItemList.rows.add(SNP2_Item);			
					Util.Log("SettingsMenuComm::getSettingAccountSetupList() id : " +  SNP2_Item.strParentItemName +", pw : "+SNP2_Item.strItemName);
				}
		        
				bIsStop = false;
			}
		}
		catch (SocketTimeoutException st) {
			// Replaces a socket timeout with a new one that carries a fixed user-facing message,
			// and the original is dropped. Because it is thrown from a catch clause, the catch
			// (Exception) below does not see it, so this text reaches the caller as is.
			throw new SocketTimeoutException("TimeOut error.\n\nPlease try again.");
		}
		catch( Exception e )
		{
			// Every other failure, including the explicit null-arguments exception, is logged and
			// rethrown unchanged.
			Util.Log("SettingsMenuComm::getSettingAccountSetupList() Error :" + e);
			throw e;	
		} 
		finally
		{
			// Closes the stream before the socket. Both are null-checked because Connection or
			// snp_Send_packet may fail before assigning them. An exception thrown by close here
			// would replace any exception already on its way out.
			if(sender != null)
			{
				sender.close();
			}

			if(socket != null)
			{
				socket.close();
			}
			
			// Sets the inherited timeout back to 500 on every exit path once the try is entered,
			// so any change to nTimeout made during this request does not carry into the next one.
			nTimeout = 500;
			Util.Log( String.format("SettingsMenuComm::getSettingAccountSetupList() - end") );
		}
	}

	public void deleteSettingAccount(int id, String UserName, String Password) throws Exception
	{
		// Sends a delete request for one service account. The caller's menu id is mapped to a
		// service-select byte and a request-type byte, followed by the username and password
		// encoded by makeBytesForString. It uses the same command id as validationSettingAccount,
		// and only the request-type byte tells the two requests apart.
		OutputStream sender = null;
		Socket 	socket = null;
		
		bIsStop = false;
		try
		{
			Util.Log("SettingsMenuComm::deleteSettingAccount()");
			
        	// Mapping by id: 802 gives (0,1), 803 gives (1,5), 804 gives (2,7) and 834 gives
        	// (3,1). An id outside these leaves both at -1, which the byte casts below turn into
        	// 0xFF.
        	int nServiceSelect = -1;
        	int nReqType = -1;
            
        	switch(id)
            {
            	case 802:
                	nServiceSelect = 0;
                    nReqType = 1;
                	 break;
                case 803:
                	nServiceSelect = 1;
                    nReqType = 5;
                    break;
                case 804:
                	nServiceSelect = 2;
                    nReqType = 7;
                    break;
                case 834:
                	nServiceSelect = 3;
                    nReqType = 1;
                    break;
            }

        	// The connection is opened before the payload is built, so a failure while encoding
        	// the strings still runs finally and closes the socket.
        	socket = super.Connection();
			byte[] msgId = CommandDefine.SNP_REQ_SETTINGS_MENU_SERVICE_ACCOUNT_SETUP_LIST_ITEM_SELECT;
			byte[] param1 = CommandFormat.makeBytesForString(UserName);
            byte[] param2 = CommandFormat.makeBytesForString(Password);           
            // The size is two selector bytes plus both encoded strings. For example, id 803 with
            // encodings of 6 and 10 bytes allocates 18 bytes and writes 0x01, 0x05, then the two
            // strings.
            ByteBuffer byteBuffer = ByteBuffer.allocate(2 + param1.length + param2.length);
            byteBuffer.put((byte) nServiceSelect);
            byteBuffer.put((byte) nReqType);
            byteBuffer.put(param1);
            byteBuffer.put(param2);
            ((Buffer) byteBuffer).flip();
            
			// The flip above moved the limit to the end of the written bytes and the position to
			// 0. Without it, the buffer would show no remaining bytes to send.
			sender = super.snp_Send_packet(socket, msgId, byteBuffer);
			CommandFormat.PacketFormat responsePacketFormat = snp_Recv_packet(socket, null);
			Util.Log("SettingsMenuComm::deleteSettingAccount() parsing ");
			
			if( Arrays.equals(CommandDefine.SNP_RES_RETURN_ERROR, responsePacketFormat.mId))
			{
	        	getReturnError(responsePacketFormat.mArguments);
			}
			else
			{
				byte[] arguments = responsePacketFormat.mArguments;
				
		        // Only the presence of arguments is checked, and their content is not read, so any
		        // non-error reply with a payload counts as success.
		        if( arguments == null )
		        {
		        	throw new Exception("arguments == null");
		        }
				bIsStop = false;
			}
		}
		catch (SocketTimeoutException st) {
			throw new SocketTimeoutException("TimeOut error.\n\nPlease try again.");
		}
		catch( Exception e )
		{
			Util.Log("SettingsMenuComm::deleteSettingAccount() Error :" + e);
			throw e;	
		} 
		finally
		{
			if(sender != null)
			{
				sender.close();
			}

			if(socket != null)
			{
				socket.close();
			}
			
			nTimeout = 500;
			Util.Log( String.format("SettingsMenuComm::deleteSettingAccount() - end") );
		}
	}	

	public void validationSettingAccount(int id, String userName, String password) throws Exception
	{
		// Asks the remote end to check one account's credentials. It uses the same command id and
		// layout as deleteSettingAccount, but the request-type values are 0, 3, 6 and 0 instead of
		// 1, 5, 7 and 1.
		OutputStream sender = null;
		Socket 	socket = null;
		
		bIsStop = false;
		try
		{
			Util.Log("SettingsMenuComm::validationSettingAccount()");
			
			int nServiceSelect = -1;            
			int nReqType = -1;
            
            // 802 gives (0,0), 803 gives (1,3), 804 gives (2,6) and 834 gives (3,0). The default
            // case leaves both at -1.
            switch(id)
            {
            	case 802:
            		nServiceSelect = 0;
                	nReqType = 0;
                	break;
                case 803:
                	nServiceSelect = 1;
                    nReqType = 3;
                    break;
                case 804:
                	nServiceSelect = 2;
                    nReqType = 6;
                    break;
                case 834:
                	nServiceSelect = 3;
                    nReqType = 0;
                    break;
                default:
                    break;
            }
            
            // The password itself is not logged; only a placeholder and the two selector values
            // are.
            Util.Log("SettingsMenuComm::validationSettingAccount() userName : " + userName +", ****, "
					+nServiceSelect+", "+nReqType );
			
        	// The socket is opened before the credential check below, so the early return also
        	// opens a connection, which finally then closes.
        	socket = super.Connection();
			byte[] msgId = CommandDefine.SNP_REQ_SETTINGS_MENU_SERVICE_ACCOUNT_SETUP_LIST_ITEM_SELECT;

			Util.Log("username = " + userName, ", userPassword = ****");

			// A null or empty username or password never reaches the network. The shared flag
			// pMain.m_Ret.bIsError is set and the method returns without throwing, so callers must
			// read that flag to learn about this case.
			if(userName == null || (userName != null && userName.length() <= 0) || password == null || (password != null && password.length() <= 0))
			{
		        pMain.m_Ret.bIsError = true;
				// Returning from inside try still runs finally, which closes the socket and resets
				// nTimeout.
				return;
			}
			else
			{
				
				byte[] param1 = CommandFormat.makeBytesForString(userName);
				byte[] param2 = CommandFormat.makeBytesForString(password);           
				// Same layout as the delete request: two selector bytes, then the two encoded
				// strings. For example, id 804 starts the payload with 0x02, 0x06.
				ByteBuffer byteBuffer = ByteBuffer.allocate(2 + param1.length + param2.length);
				byteBuffer.put((byte) nServiceSelect);
				byteBuffer.put((byte) nReqType);
				byteBuffer.put(param1);
				byteBuffer.put(param2);
				((Buffer) byteBuffer).flip();
				sender = super.snp_Send_packet(socket, msgId, byteBuffer);
				
				
				CommandFormat.PacketFormat responsePacketFormat = snp_Recv_packet(socket, null);
				Util.Log("SettingsMenuComm::validationSettingAccount() parsing ");
				
				if( Arrays.equals(CommandDefine.SNP_RES_RETURN_ERROR, responsePacketFormat.mId))
				{
		        	getReturnError(responsePacketFormat.mArguments);
				}
				else
				{
					byte[] arguments = responsePacketFormat.mArguments;
					
			        if( arguments == null )
			        {
			        	throw new Exception("arguments == null");
			        }
					bIsStop = false;
				}
			}	
		}
		catch (SocketTimeoutException st) {
			throw new SocketTimeoutException("TimeOut error.\n\nPlease try again.");
		}
		catch( Exception e )
		{
			Util.Log("SettingsMenuComm::validationSettingAccount() Error :" + e);
			throw e;	
		} 
		finally
		{
			if(sender != null)
			{
				sender.close();
			}

			if(socket != null)
			{
				socket.close();
			}
			
			nTimeout = 500;
			Util.Log( String.format("SettingsMenuComm::validationSettingAccount() - end") );
		}
	}	

	public void tuneStartSettingAccount(boolean bEnable) throws Exception
	{
		// Sends a single byte under the tune-start command: 1 when bEnable is true and 0
		// otherwise. The reply only has to be a non-error packet with arguments.
		OutputStream sender = null;
		Socket 	socket = null;
		bIsStop = false;
		try
		{
			Util.Log("SettingsMenuComm::tuneStartSettingAccount()");
			
			socket = super.Connection();
			byte[] msgId = CommandDefine.SNP_REQ_SETTINGS_MENU_SERVICE_TUNE_START_LIST_ITEM_SELECT;
			int nTuneStart = bEnable ? 1: 0;
            ByteBuffer byteBuffer = ByteBuffer.allocate(1);
            byteBuffer.put((byte) nTuneStart);
            ((Buffer) byteBuffer).flip();
            
			sender = super.snp_Send_packet(socket, msgId, byteBuffer);
			
			
			CommandFormat.PacketFormat responsePacketFormat = snp_Recv_packet(socket, null);
			Util.Log("SettingsMenuComm::tuneStartSettingAccount() parsing ");
			
			if( Arrays.equals(CommandDefine.SNP_RES_RETURN_ERROR, responsePacketFormat.mId))
			{
	        	getReturnError(responsePacketFormat.mArguments);
			}
			else
			{
				byte[] arguments = responsePacketFormat.mArguments;
				
		        if( arguments == null )
		        {
		        	throw new Exception("arguments == null");
		        }
				bIsStop = false;
			}
		}
		catch (SocketTimeoutException st) {
			throw new SocketTimeoutException("TimeOut error.\n\nPlease try again.");
		}
		catch( Exception e )
		{
			Util.Log("SettingsMenuComm::tuneStartSettingAccount() Error :" + e);
			throw e;	
		} 
		finally
		{
			if(sender != null)
			{
				sender.close();
			}

			if(socket != null)
			{
				socket.close();
			}
			
			nTimeout = 500;
			Util.Log( String.format("SettingsMenuComm::tuneStartSettingAccount() - end") );
		}
	}	
	
	// Channel Lineup Refresh
	public void ChannelLineUpRefresh() throws Exception
	{
		// Sends the lineup refresh command with no payload. Any non-error reply that carries
		// arguments counts as success, and nothing in it is read.
		OutputStream sender = null;
		Socket 	socket = null;
		bIsStop = false;
		try
		{		
			Util.Log( String.format("SettingsMenuComm::ChannelLineUpRefresh()") );
			
			socket = super.Connection();
			byte[] msgId = CommandDefine.SNP_REQ_SETTINGS_MENU_SERVICE_CHANNEL_LINEUP_REFRESH_LIST_ITEM_SELECT;
			sender = super.snp_Send_packet(socket, msgId, null);
			
			CommandFormat.PacketFormat responsePacketFormat = snp_Recv_packet(socket, null);
			Util.Log("SettingsMenuComm::ChannelLineUpRefresh() check " );

			if( Arrays.equals(CommandDefine.SNP_RES_RETURN_ERROR, responsePacketFormat.mId))
			{
	        	getReturnError(responsePacketFormat.mArguments);
			}
			else if( responsePacketFormat.mArguments == null )
			{
	        	throw new Exception("requestPacketFormat.mArguments == null");
			}
			else
			{
				byte[] arguments = responsePacketFormat.mArguments;
				
		        if( arguments == null )
		        {
		        	throw new Exception("arguments == null");
		        }
				bIsStop = false;
			}
		}
		catch (SocketTimeoutException st) {
			throw new SocketTimeoutException("TimeOut error.\n\nPlease try again.");
		}
		catch( Exception e )
		{
			Util.Log("SettingsMenuComm::ChannelLineUpRefresh() Error :" + e);
			throw e;	
		} 
		finally
		{
			if(sender != null)
			{
				sender.close();
			}

			if(socket != null)
			{
				socket.close();
			}
			
			nTimeout = 500;
			Util.Log( String.format("SettingsMenuComm::ChannelLineUpRefresh() - end") );
		}
	}	

	public void getHideShowServiceList(SNP2_ITEM_LIST SNP2_ItemList) throws Exception
	{
		// Reads the show or hide state of each service. Reply: a 4-byte count, then two bytes per
		// service, an index and a hidden flag. The index becomes nNo and picks a fixed display
		// name, and the flag becomes the text "true" only when it equals 1.
		OutputStream sender = null;
		Socket 	socket = null;
		bIsStop = false;
		try
		{
			Util.Log("SettingsMenuComm::getHideShowServiceList()");
			
			socket = super.Connection();
			sender = super.snp_Send_packet(socket, CommandDefine.SNP_REQ_SETTINGS_MENU_HIDE_SHOW_SERVICE_LIST, null);
			CommandFormat.PacketFormat responsePacketFormat = snp_Recv_packet(socket, null);
			
			Util.Log("SettingsMenuComm::getHideShowServiceList() parsing ");
			
			if( Arrays.equals(CommandDefine.SNP_RES_RETURN_ERROR, responsePacketFormat.mId))
			{
	        	getReturnError(responsePacketFormat.mArguments);
			}
			else
			{
				byte[] arguments = responsePacketFormat.mArguments;
				
		        if( arguments == null )
		        {
		        	throw new Exception("arguments == null");
		        }

		        
		        int nCount = 0;
		        int step = 0;
		        // Holds the text form of each flag. strData stores strings, so callers compare
		        // against "true" and "false" rather than reading a boolean.
		        String strHidden = "";            
	        
		        // 0 4  - Service count
		        nCount = CommandFormat.makeIntForBytes(arguments, step, 4);
				step += 4; 
				
				for( int i=0; i<nCount; i++ )
				{
					// 0 1  - Service index
					int nDataType = CommandFormat.makeIntForBytes(arguments, step, 1);
					
					SNP2_ITEM SNP2_Item = new SNP2_ITEM();
					// Indexes 0 to 7 each map to one fixed display name. Any other index leaves
					// strItemName at whatever SNP2_ITEM starts with, but the entry is still added
					// with its nNo.
					SNP2_Item.nNo = nDataType;
					
					switch(nDataType)
					{
						case 0:
							SNP2_Item.strItemName = "Favorites";
							break;
						case 1 :
							SNP2_Item.strItemName = "Pandora";
							break;
						case 2 :
							SNP2_Item.strItemName = "Napster";
							break;
						case 3:
							SNP2_Item.strItemName = "My Music";
							break;
						case 4:
							SNP2_Item.strItemName = "vTuner";
							break;
						case 5:
							SNP2_Item.strItemName = "SiriusXM";
							break;
						case 6:
							SNP2_Item.strItemName = "Windows Media";
							break;
						case 7:
							SNP2_Item.strItemName = "Deezer";
							break;
					}
		
					// The index byte is consumed here, after the switch, and the flag is the next
					// byte. Example: bytes 04 01 give nNo 4, the name for index 4 and strData
					// "true"; bytes 03 00 give nNo 3 and "false".
					step += 1;
					// Only exactly 1 means hidden. 0, 2 or any other value produce "false".
					strHidden = (CommandFormat.makeIntForBytes( arguments, step, 1 ) == 1) ? "true":"false";
					SNP2_Item.strData = strHidden;
					step += 1;
					
					SNP2_ItemList.rows.add(SNP2_Item);	
					Util.Log( String.format("%d-%s - %s ", SNP2_Item.nNo , SNP2_Item.strItemName, SNP2_Item.strData) );
				}

				bIsStop = false;
			}
		}
		catch (SocketTimeoutException st) {
			throw new SocketTimeoutException("TimeOut error.\n\nPlease try again.");
		}
		catch( Exception e )
		{
			Util.Log("SettingsMenuComm::getHideShowServiceList() Error :" + e);
			throw e;	
		} 
		finally
		{
			if(sender != null)
			{
				sender.close();
			}

			if(socket != null)
			{
				socket.close();
			}
			
			nTimeout = 500;
			Util.Log( String.format("SettingsMenuComm::getHideShowServiceList() - end") );
		}
	}

	public void setHideShowServiceList(byte[] arrTemp) throws Exception
	{
		// Sends arrTemp byte for byte as the payload, with no count or header added, so the caller
		// must build the exact layout the command expects. A null arrTemp throws at arrTemp.length
		// inside try, after the socket is already open, and is logged and rethrown.
		OutputStream sender = null;
		Socket 	socket = null;
		bIsStop = false;
		try
		{
			Util.Log("SettingsMenuComm::setHideShowServiceList()");
			
			socket = super.Connection();
			byte[] msgId = CommandDefine.SNP_REQ_SETTINGS_MENU_HIDE_SHOW_SERVICE_LIST_ITEM_SELECT;
			
			int count = arrTemp.length;
            // Each outgoing byte is logged on its own line before sending.
            for(int i=0; i<count; i++)
    	    {
            	Util.Log("SettingsMenuComm::setHideShowServiceList() "+arrTemp[i]);
    	    }
           
            // The capacity equals the array length, so put fills the buffer exactly and flip makes
            // the whole array the sendable range. An empty array gives an empty payload.
            ByteBuffer byteBuffer = ByteBuffer.allocate(arrTemp.length);
            byteBuffer.put(arrTemp);         
            ((Buffer) byteBuffer).flip();       
            sender = super.snp_Send_packet(socket, msgId, byteBuffer);
            
			CommandFormat.PacketFormat responsePacketFormat = snp_Recv_packet(socket, null);
			Util.Log("SettingsMenuComm::setHideShowServiceList() parsing ");
			
			if( Arrays.equals(CommandDefine.SNP_RES_RETURN_ERROR, responsePacketFormat.mId))
			{
	        	getReturnError(responsePacketFormat.mArguments);
			}
			else
			{
				byte[] arguments = responsePacketFormat.mArguments;
				
		        if( arguments == null )
		        {
		        	throw new Exception("arguments == null");
		        }
				bIsStop = false;
			}
		}
		catch (SocketTimeoutException st) {
			throw new SocketTimeoutException("TimeOut error.\n\nPlease try again.");
		}
		catch( Exception e )
		{
			Util.Log("SettingsMenuComm::setHideShowServiceList() Error :" + e);
			throw e;	
		}
		finally
		{
			if(sender != null)
			{
				sender.close();
			}

			if(socket != null)
			{
				socket.close();
			}
			
			nTimeout = 500;
			Util.Log( String.format("SettingsMenuComm::setHideShowServiceList() - end") );
		}
	}	

	// Video Setup List 
	public void getVideoSetupList(SNP2_ITEM_LIST SNP2_ItemList) throws Exception
	{
		// Reads the video output setup. Reply: a 4-byte count, then two bytes per entry, an info
		// type and a value. Only type 0x00 produces an item; its strData is a sentence naming the
		// resolution and its nNo is the raw value.
		OutputStream sender = null;
		Socket 	socket = null;
		bIsStop = false;
		try
		{
			Util.Log("SettingsMenuComm::getVideoSetupList()");
			
			socket = super.Connection();
			sender = super.snp_Send_packet(socket, CommandDefine.SNP_REQ_SETTINGS_MENU_VIDEO_SETUP_LIST, null);
			CommandFormat.PacketFormat responsePacketFormat = snp_Recv_packet(socket, null);
			
			Util.Log("SettingsMenuComm::getVideoSetupList() parsing ");
			
			if( Arrays.equals(CommandDefine.SNP_RES_RETURN_ERROR, responsePacketFormat.mId))
			{
	        	getReturnError(responsePacketFormat.mArguments);
			}
			else
			{
				byte[] arguments = responsePacketFormat.mArguments;
				
		        if( arguments == null )
		        {
		        	throw new Exception("arguments == null");
		        }

		        // 0 4  - Item count
		        int nCount = 0;
				int step = 0;
				String strCurResolution = ""; 
				String strValue ="";
				
				nCount = CommandFormat.makeIntForBytes(arguments, step, 4);
				step += 4;
				for( int i=0; i<nCount; i++ )
				{
					// 0 1  - Info type
					int nDataType = arguments[step];
					step++;
					
					// 1 1  - Resolution value
					byte nKey = arguments[step];
					step++;
					
					SNP2_ITEM SNP2_Item = new SNP2_ITEM();
					strValue = "Video Output Resolution is Set to ";
					
					// Entries of any other type are dropped without adding a row.
					if(nDataType == 0x00)
					{
						strCurResolution = strValue;
						// Values 0 to 3 append a mode name, and any other value leaves only the
						// leading sentence. Example: bytes 00 02 give "Video Output Resolution is
						// Set to 720p 50Hz" with nNo 2.
						switch(nKey)
						{
							case 0x00:
								strCurResolution += "Auto detect";
								break;
							case 0x01:
								strCurResolution += "720p 60Hz";
								break;
							case 0x02:
								strCurResolution += "720p 50Hz";
								break;
							case 0x03:
								strCurResolution += "480p 60Hz";
								break;
						}
						SNP2_Item.strData = strCurResolution;
						// nNo keeps the raw value, not the text. Because nKey is a signed byte, a
						// value above 0x7F would be stored as a negative number.
						SNP2_Item.nNo = nKey;
						SNP2_ItemList.rows.add(SNP2_Item);	
						Util.Log(String.format("%d [0x%02X] [%s]", SNP2_Item.nNo, nKey, SNP2_Item.strData));
					}
				}

				bIsStop = false;
			}
		}
		catch (SocketTimeoutException st) {
			throw new SocketTimeoutException("TimeOut error.\n\nPlease try again.");
		}
		catch( Exception e )
		{
			Util.Log("SettingsMenuComm::getVideoSetupList() Error :" + e);
			throw e;	
		} 
		finally
		{
			if(sender != null)
			{
				sender.close();
			}

			if(socket != null)
			{
				socket.close();
			}
			
			nTimeout = 500;
			Util.Log( String.format("SettingsMenuComm::getVideoSetupList() - end") );
		}
	}

	public void setVideoOutputResolution(byte videoResolutionType) throws Exception
	{
		// Sends two bytes, a fixed 0x00 and then the chosen value, in the same type-then-value
		// order that getVideoSetupList reads. For example, value 3 sends 00 03.
		OutputStream sender = null;
		Socket 	socket = null;
		bIsStop = false;
		try
		{
			Util.Log("SettingsMenuComm::setHideShowServiceList()");
			
			socket = super.Connection();
			byte[] msgId = CommandDefine.SNP_REQ_SETTINGS_MENU_VIDEO_SETUP_LIST_ITEM_SELECT;
			          
            ByteBuffer byteBuffer = ByteBuffer.allocate(2);
            byteBuffer.put((byte) 0);
            byteBuffer.put(videoResolutionType);
            ((Buffer) byteBuffer).flip();
            
			sender = super.snp_Send_packet(socket, msgId, byteBuffer);
			
			CommandFormat.PacketFormat responsePacketFormat = snp_Recv_packet(socket, null);
			Util.Log("SettingsMenuComm::setHideShowServiceList() parsing ");
			
			if( Arrays.equals(CommandDefine.SNP_RES_RETURN_ERROR, responsePacketFormat.mId))
			{
	        	getReturnError(responsePacketFormat.mArguments);
			}
			else
			{
				byte[] arguments = responsePacketFormat.mArguments;
				
		        if( arguments == null )
		        {
		        	throw new Exception("arguments == null");
		        }
				bIsStop = false;
			}
		}
		catch (SocketTimeoutException st) {
			throw new SocketTimeoutException("TimeOut error.\n\nPlease try again.");
		}
		catch( Exception e )
		{
			Util.Log("SettingsMenuComm::setHideShowServiceList() Error :" + e);
			throw e;	
		}
		finally
		{
			if(sender != null)
			{
				sender.close();
			}

			if(socket != null)
			{
				socket.close();
			}
			
			nTimeout = 500;
			Util.Log( String.format("SettingsMenuComm::setHideShowServiceList() - end") );
		}
	}

	public void setAudioSetting(byte audioSettingType, byte audioFadeType) throws Exception
	{
		// Sends two bytes under the audio item-select command, audioSettingType first and then
		// audioFadeType. Neither value is checked here.
		OutputStream sender = null;
		Socket 	socket = null;
		bIsStop = false;
		try
		{
			Util.Log("SettingsMenuComm::setAudioSetting()");
			
			socket = super.Connection();
			byte[] msgId = CommandDefine.SNP_REQ_SETTINGS_MENU_AUDIO_SETUP_LIST_ITEM_SELECT;
		            
            ByteBuffer byteBuffer = ByteBuffer.allocate(2);
            byteBuffer.put(audioSettingType);
            byteBuffer.put(audioFadeType);
            
            ((Buffer) byteBuffer).flip();            
            sender = super.snp_Send_packet(socket, msgId, byteBuffer);
			
			CommandFormat.PacketFormat responsePacketFormat = snp_Recv_packet(socket, null);
			Util.Log("SettingsMenuComm::setAudioSetting() parsing ");
			
			if( Arrays.equals(CommandDefine.SNP_RES_RETURN_ERROR, responsePacketFormat.mId))
			{
	        	getReturnError(responsePacketFormat.mArguments);
			}
			else
			{
				byte[] arguments = responsePacketFormat.mArguments;
				
		        if( arguments == null )
		        {
		        	throw new Exception("arguments == null");
		        }
				bIsStop = false;
			}
		}
		catch (SocketTimeoutException st) {
			throw new SocketTimeoutException("TimeOut error.\n\nPlease try again.");
		}
		catch( Exception e )
		{
			Util.Log("SettingsMenuComm::setAudioSetting() Error :" + e);
			throw e;	
		}
		finally
		{
			if(sender != null)
			{
				sender.close();
			}

			if(socket != null)
			{
				socket.close();
			}
			
			nTimeout = 500;
			Util.Log( String.format("setAudioSetting::setAudioFade() - end") );
		}
	}

	public void getAudioSetupList(SNP2_ITEM_LIST SNP2_ItemList) throws Exception
	{
		// Reads the audio setup. Reply: a 4-byte count, then three bytes per entry: list type,
		// action type and enable type. The list type is only logged. The action becomes "On" when
		// it is 0x01 and "Off" otherwise, and bEnable is true only for 0x01.
		OutputStream sender = null;
		Socket 	socket = null;
		bIsStop = false;
		try
		{
			Util.Log("SettingsMenuComm::getAudioSetupList()");
			
			socket = super.Connection();
			sender = super.snp_Send_packet(socket, CommandDefine.SNP_REQ_SETTINGS_MENU_AUDIO_SETUP_LIST, null);
			CommandFormat.PacketFormat responsePacketFormat = snp_Recv_packet(socket, null);
			
			Util.Log("SettingsMenuComm::getAudioSetupList() parsing ");
			
			if( Arrays.equals(CommandDefine.SNP_RES_RETURN_ERROR, responsePacketFormat.mId))
			{
	        	getReturnError(responsePacketFormat.mArguments);
			}
			else
			{
				byte[] arguments = responsePacketFormat.mArguments;
				
		        if( arguments == null )
		        {
		        	throw new Exception("arguments == null");
		        }

		        // 0 4  - Item count
		        int nCount = 0;
				int step = 0;
				
				nCount = CommandFormat.makeIntForBytes(arguments, step, 4);
				step += 4;
				for( int i=0; i<nCount; i++ )
				{
					SNP2_ITEM SNP2_Item = new SNP2_ITEM();
					Util.Log(String.format("===========================Audio Setup Info (%d)=========================\n", i + 1));
					
					int nListType = CommandFormat.makeIntForBytes(arguments, step, 1);
					Util.Log("List Type: "+nListType+"\n");
					// All three bytes are consumed for every entry, including the list type that
					// is only logged, so the next entry starts at the right position.
					step++;
					
					int nActionType = CommandFormat.makeIntForBytes(arguments, step, 1);
					Util.Log("Action Type: "+nActionType+"\n");
					SNP2_Item.strData = nActionType == 0x01 ? "On" : "Off";
					
					step++;
					
					int nEnableType = CommandFormat.makeIntForBytes(arguments, step, 1);
					// Example: bytes 02 01 00 give strData "On" and bEnable false.
					SNP2_Item.bEnable = nEnableType == 0x01 ? true : false;
					step++;
					
					Util.Log("3412 Enable Type: "+nEnableType);
					
					SNP2_ItemList.rows.add(SNP2_Item);			
				}

				bIsStop = false;
			}
		}
		catch (SocketTimeoutException st) {
			throw new SocketTimeoutException("TimeOut error.\n\nPlease try again.");
		}
		catch (Exception e) 
		{
			Util.Log("SettingsMenuComm::getAudioSetupList() Error :" + e);
			// Unlike the other methods, this catch replaces any exception other than a socket
			// timeout, such as the null-arguments one, with a generic message. The original text
			// survives only in the log line above. Timeouts are caught first and keep their own
			// message.
			throw new Exception("Unknown error.\n\nPlease try again.");
		} 
		finally
		{
			if(sender != null)
			{
				sender.close();
			}

			if(socket != null)
			{
				socket.close();
			}
			
			nTimeout = 500;
			Util.Log( String.format("SettingsMenuComm::getAudioSetupList() - end") );
		}
	}

	public void getDateAndTime(SNP2_ITEM_LIST SNP2_ItemList) throws Exception
	{
		// Reads the date and time settings. Reply: a 4-byte count, then for each entry an option
		// byte. Only option 1 is followed by eight one-byte fields, read in order into a new
		// DateAndTime: month, day, year, hour, minutes, AM/PM, clock front and time zone. Every
		// entry adds a row, so rows for other options carry whatever dateNtime SNP2_ITEM starts
		// with.
		OutputStream sender = null;
		Socket 	socket = null;
		bIsStop = false;
		try
		{
			Util.Log("SettingsMenuComm::getDateAndTime()");
			
			socket = super.Connection();
			
			sender = super.snp_Send_packet(socket, CommandDefine.SNP_REQ_SETTINGS_MENU_DATE_AND_TIME_LIST, null);
			CommandFormat.PacketFormat responsePacketFormat = snp_Recv_packet(socket, null);
			
			Util.Log("SettingsMenuComm::getDateAndTime() parsing ");
			
			if( Arrays.equals(CommandDefine.SNP_RES_RETURN_ERROR, responsePacketFormat.mId))
			{
	        	getReturnError(responsePacketFormat.mArguments);
			}
			else
			{
				byte[] arguments = responsePacketFormat.mArguments;
				
		        if( arguments == null )
		        {
		        	throw new Exception("arguments == null");
		        }

		        // 0 4  - Item count
		        int nCount = 0;
				int step = 0;
				
				nCount = CommandFormat.makeIntForBytes(arguments, step, 4);
				step += 4;
				for( int i=0; i<nCount; i++ )
				{
					// 0 1  - Setting option type (only 1 carries date and time fields)
					int nSettingOptionType = CommandFormat.makeIntForBytes(arguments, step, 1);
					step++;
					
					SNP2_ITEM SNP2_Item = new SNP2_ITEM();
					
					// Other options read no further bytes, so the next option byte is expected
					// directly after them.
					if((nSettingOptionType != 0x00) && (1 == nSettingOptionType))
					{
						SNP2_Item.dateNtime = new DateAndTime();
				
						// 0 1  MM
						int nMonth = CommandFormat.makeIntForBytes(arguments, step, 1);
						step++;
						SNP2_Item.dateNtime.nMonth = nMonth;
						// 1 1  DD
						int nDay = CommandFormat.makeIntForBytes(arguments, step, 1);
						step++;
						SNP2_Item.dateNtime.nDay = nDay;
						// 2 1  YY
						int nYear = CommandFormat.makeIntForBytes(arguments, step, 1);
						step++;
						SNP2_Item.dateNtime.nYear = nYear;
						// 3 1  HH
						int nHour = CommandFormat.makeIntForBytes(arguments, step, 1);
						step++;
						SNP2_Item.dateNtime.nHour = nHour;
						// 4 1  mm
						int nMinutes = CommandFormat.makeIntForBytes(arguments, step, 1);
						step++;
						SNP2_Item.dateNtime.nMinutes = nMinutes;
						// 5 1  AM/PM
						int nAM = CommandFormat.makeIntForBytes(arguments, step, 1);
						step++;
						SNP2_Item.dateNtime.nAM = nAM;
						// 6 1  Clock front
						int nClockFront = CommandFormat.makeIntForBytes(arguments, step, 1);
						step++;
						SNP2_Item.dateNtime.nClockFront = nClockFront;
						// 7 1  Time zone
						int nTimeZone = CommandFormat.makeIntForBytes(arguments, step, 1);
						step++;
						SNP2_Item.dateNtime.nTimeZone = nTimeZone;
					}			
					SNP2_ItemList.rows.add(SNP2_Item);			
				}

				bIsStop = false;
			}
		}
		catch (SocketTimeoutException st) {
			throw new SocketTimeoutException("TimeOut error.\n\nPlease try again.");
		}
		catch( Exception e )
		{
			Util.Log("SettingsMenuComm::getDateAndTime() Error :" + e);
			throw e;	
		} 
		finally
		{
			if(sender != null)
			{
				sender.close();
			}

			if(socket != null)
			{
				socket.close();
			}
			
			nTimeout = 500;
			Util.Log( String.format("SettingsMenuComm::getDateAndTime() - end") );
		}
	}

	public void setDateAndTime(DateAndTime dateNtime) throws Exception
	{
		// A null argument returns before any connection, without clearing bIsStop or touching
		// nTimeout.
		if(dateNtime == null)
		{
			return;
		}
		OutputStream sender = null;
		Socket 	socket = null;
		bIsStop = false;
		try
		{
			Util.Log("SettingsMenuComm::setDateAndTime()");
			
			socket = super.Connection();
			byte[] msgId = CommandDefine.SNP_REQ_SETTINGS_MENU_DATE_AND_TIME_LIST_ITEM_SELECT;
			
			// Each int field is narrowed to its low 8 bits. Values above 127 become negative bytes
			// with the same bit pattern; for example, 200 becomes -56, which is 0xC8 on the wire.
			// Values above 255 lose their high bits.
			byte nMonthType = (byte)dateNtime.nMonth;
            byte nDayType = (byte)dateNtime.nDay;
            byte nYearType = (byte)dateNtime.nYear;
            byte nHourType = (byte)dateNtime.nHour;
            byte nMinutesType = (byte)dateNtime.nMinutes;
            byte nAMPMType = (byte)dateNtime.nAM;
            byte nClockFrontType = (byte)dateNtime.nClockFront;
            byte nTimeZoneType = (byte)dateNtime.nTimeZone;
            
            Util.Log("SettingsMenuComm::setDateAndTime() monthType: "+nMonthType+", dayType: "+nDayType+", yearType: "+nYearType+", hourType: "+nHourType);
            Util.Log("SettingsMenuComm::setDateAndTime() minutesType: "+nMinutesType+", ampmType: "+nAMPMType+", clockFrontType: "+nClockFrontType+", timeZoneType: "+nTimeZoneType);
            // Nine bytes: the leading 1 is the option type that getDateAndTime parses as the
            // date-and-time entry, followed by the same eight fields in the same order.
            ByteBuffer byteBuffer = ByteBuffer.allocate(9);
            
            byteBuffer.put((byte) 1);
            byteBuffer.put(nMonthType);
            byteBuffer.put(nDayType);
            byteBuffer.put(nYearType);
            byteBuffer.put(nHourType);
            byteBuffer.put(nMinutesType);
            byteBuffer.put(nAMPMType);
            byteBuffer.put(nClockFrontType);
            byteBuffer.put(nTimeZoneType);
            
            ((Buffer) byteBuffer).flip();            
            sender = super.snp_Send_packet(socket, msgId, byteBuffer);
			
			CommandFormat.PacketFormat responsePacketFormat = snp_Recv_packet(socket, null);
			Util.Log("SettingsMenuComm::setDateAndTime() parsing ");
			
			if( Arrays.equals(CommandDefine.SNP_RES_RETURN_ERROR, responsePacketFormat.mId))
			{
	        	getReturnError(responsePacketFormat.mArguments);
			}
			else
			{
				byte[] arguments = responsePacketFormat.mArguments;
				
		        if( arguments == null )
		        {
		        	throw new Exception("arguments == null");
		        }
				bIsStop = false;
			}
		}
		catch (SocketTimeoutException st) {
			throw new SocketTimeoutException("TimeOut error.\n\nPlease try again.");
		}
		catch( Exception e )
		{
			Util.Log("SettingsMenuComm::setDateAndTime() Error :" + e);
			throw e;	
		} 
		finally
		{
			if(sender != null)
			{
				sender.close();
			}

			if(socket != null)
			{
				socket.close();
			}
			
			nTimeout = 500;
			Util.Log( String.format("SettingsMenuComm::setDateAndTime() - end") );
		}
	}
	
	// Network Setup and Properties
	public void getNetworkSetupandPropertiesList(SNP2_ITEM_LIST SNP2_ItemList) throws Exception
	{
		// Reads network setup and properties. Reply: a 4-byte count, then for each entry a type
		// byte and a body that depends on the type. Type 0 has one DHCP byte, type 1 has four
		// strings, and type 2 has one status byte and four strings. Other types read no body, and
		// every entry, known or not, adds a row.
		OutputStream sender = null;
		Socket 	socket = null;
		bIsStop = false;
		try
		{
			Util.Log("SettingsMenuComm::getNetworkSetupandPropertiesList()");
			
			socket = super.Connection();
			sender = super.snp_Send_packet(socket, CommandDefine.SNP_REQ_SETTINGS_MENU_NETWORK_SETUP_AND_PROPERTIES_LIST, null);
			CommandFormat.PacketFormat responsePacketFormat = snp_Recv_packet(socket, null);
			
			Util.Log("SettingsMenuComm::getNetworkSetupandPropertiesList() parsing ");
			
			if( Arrays.equals(CommandDefine.SNP_RES_RETURN_ERROR, responsePacketFormat.mId))
			{
	        	getReturnError(responsePacketFormat.mArguments);
			}
			else
			{
				byte[] arguments = responsePacketFormat.mArguments;
				
		        if( arguments == null )
		        {
		        	throw new Exception("arguments == null");
		        }
				
		        // 0 4  - Item count
				int nCount = 0;
				int step = 0;
				
				nCount = CommandFormat.makeIntForBytes(arguments, step, 4);
				step += 4;
				for( int i=0; i<nCount; i++ )
				{
					int nDataType = CommandFormat.makeIntForBytes(arguments, step, 1);
					step++;
					SNP2_ITEM SNP2_Item = new SNP2_ITEM(); 
					if(nDataType == 0x00)
					{
						// 1 means On, anything else Off
						int nDHCP = CommandFormat.makeIntForBytes( arguments, step, 1 );
						// Example: body byte 01 gives "On"; 00 or 02 give "Off".
						SNP2_Item.strData =( (nDHCP == 1) ? "On" : "Off");
						step++;
					}
					else if( 1 == nDataType )
					{
						// Only the first string is used; the next three are skipped
						CommandFormat.ReturnString string = CommandFormat.makeStringForBytes(arguments, step);
						// The summary is "No" when the first string is missing or contains "N/A",
						// and "Yes" otherwise.
						SNP2_Item.strData = (string.mReturnString == null) ? "No" : (string.mReturnString.trim().contains("N/A") ? "No" : "Yes");
						step += (string.mReturnStringBytesLength); 
						
						string = CommandFormat.makeStringForBytes(arguments, step);
						step += (string.mReturnStringBytesLength); 
						
						string =CommandFormat.makeStringForBytes(arguments, step);
						step += (string.mReturnStringBytesLength); 
						
						string =CommandFormat.makeStringForBytes(arguments, step);
						step += (string.mReturnStringBytesLength); 
					}
					else if( 2 == nDataType )
					{
						// Leading status byte, not used
						CommandFormat.makeIntForBytes(arguments, step, 1);
						step++;
						
						CommandFormat.ReturnString string = CommandFormat.makeStringForBytes(arguments, step);
						// strData joins the four trimmed strings with strSplit between them, with
						// no separator after the last. For example, "a", "b", "c" and "d" become
						// "a&splitb&splitc&splitd".
						SNP2_Item.strData = (string.mReturnString == null) ? "" : string.mReturnString.trim() + strSplit;
						step += (string.mReturnStringBytesLength); 
							
						string = CommandFormat.makeStringForBytes(arguments, step);
						SNP2_Item.strData +=( (string.mReturnString == null) ? "" : string.mReturnString.trim() + strSplit);
						step += (string.mReturnStringBytesLength); 
						
						string = CommandFormat.makeStringForBytes(arguments, step);
						SNP2_Item.strData +=( (string.mReturnString == null) ? "" : string.mReturnString.trim() + strSplit);
						step += (string.mReturnStringBytesLength); 
						
						string = CommandFormat.makeStringForBytes(arguments, step);
						SNP2_Item.strData +=( (string.mReturnString == null) ? "" : string.mReturnString.trim());
						step += (string.mReturnStringBytesLength); 
					}
					
					SNP2_ItemList.rows.add(SNP2_Item);			
				}
			
				bIsStop = false;
			}
		}
		catch (SocketTimeoutException st) {
			throw new SocketTimeoutException("TimeOut error.\n\nPlease try again.");
		}
		catch( Exception e )
		{
			Util.Log("SettingsMenuComm::getNetworkSetupandPropertiesList() Error :" + e);
			throw e;	
		} 
		finally
		{
			if(sender != null)
			{
				sender.close();
			}

			if(socket != null)
			{
				socket.close();
			}
			
			nTimeout = 500;
			Util.Log( String.format("SettingsMenuComm::getNetworkSetupandPropertiesList() - end") );
		}
	}

	public void setNetwork(byte networkType, byte cVal, String[] value) throws Exception
	{
		// Sends one network setting. networkType 0x00 sends two bytes, the type and cVal. 0x01
		// sends the type followed by the four encoded strings value[0] to value[3] and ignores
		// cVal. For 0x01, value needs at least four entries and each must be non-empty.
		OutputStream sender = null;
		Socket 	socket = null;
		bIsStop = false;
		try
		{
			Util.Log("SettingsMenuComm::setNetwork()");
			
			socket = super.Connection();
  		  	byte[] msgId = CommandDefine.SNP_REQ_SETTINGS_MENU_NETWORK_SETUP_AND_PROPERTIES_LIST_ITEM_SELECT;           
              
            ByteBuffer byteBuffer = null;
            
            switch(networkType)
            {
            	case 0x00: // single value
            		byteBuffer = ByteBuffer.allocate(2);
                    byteBuffer.put(networkType);
                    byteBuffer.put(cVal);
                    ((Buffer) byteBuffer).flip();
					break;
                case 0x01: // four strings
                	// All four strings are encoded before the emptiness check, and the socket is
                	// already open. Rejected input therefore ends in the catch that logs and
                	// rethrows, with finally closing the socket.
                	byte[] param1 = CommandFormat.makeBytesForString(value[0]);
                    byte[] param2 = CommandFormat.makeBytesForString(value[1]);
                    byte[] param3 = CommandFormat.makeBytesForString(value[2]);
                    byte[] param4 = CommandFormat.makeBytesForString(value[3]);
					if(value[0] == null || (value[0] != null && value[0].length() <= 0) || value[1] == null || (value[1] != null && value[1].length() <= 0) ||	              		
                    		value[2] == null || (value[2] != null && value[2].length() <= 0) || value[3] == null || (value[3] != null && value[3].length() <= 0))
					{
						// Thrown inside try, so the generic catch logs and rethrows it unchanged.
						throw new Exception("Data is null");
						
					}
					else
					{
						// One type byte plus the four encodings. For example, encodings of 5, 4, 6
						// and 8 bytes give 24 bytes.
						byteBuffer = ByteBuffer.allocate(1 + param1.length + param2.length + param3.length + param4.length);
						byteBuffer.put(networkType);
						byteBuffer.put(param1);
						byteBuffer.put(param2);
						byteBuffer.put(param3);
						byteBuffer.put(param4);
						((Buffer) byteBuffer).flip();
					}
                    break;
                // Any other networkType builds no buffer, so the send below goes out with a null
                // payload, the same form other commands here use to send only their id.
                default:
                    break;
            }

            sender = super.snp_Send_packet(socket, msgId, byteBuffer);
            
			CommandFormat.PacketFormat responsePacketFormat = snp_Recv_packet(socket, null);
			Util.Log("SettingsMenuComm::setNetwork() parsing ");
			
			if( Arrays.equals(CommandDefine.SNP_RES_RETURN_ERROR, responsePacketFormat.mId))
			{
	        	getReturnError(responsePacketFormat.mArguments);
			}
			else
			{
				byte[] arguments = responsePacketFormat.mArguments;
				
		        if( arguments == null )
		        {
		        	throw new Exception("arguments == null");
		        }
				bIsStop = false;
			}
		}
		catch (SocketTimeoutException st) {
			throw new SocketTimeoutException("TimeOut error.\n\nPlease try again.");
		}
		catch( Exception e )
		{
			Util.Log("SettingsMenuComm::setNetwork() Error :" + e);
			throw e;	
		} 
		finally
		{
			if(sender != null)
			{
				sender.close();
			}

			if(socket != null)
			{
				socket.close();
			}
			
			nTimeout = 500;
			Util.Log( String.format("SettingsMenuComm::setNetwork() - end") );
		}
	}

	// Screen Saver
	public void getScreenSaverList(SNP2_ITEM_LIST SNP2_ItemList) throws Exception
	{
		// Reads the screen saver settings. Reply: a 4-byte count, then for each entry a type byte
		// kept in btServiceType and, for types 0 and 1, one value byte kept in nNo. Other types
		// read nothing more but still add a row.
		OutputStream sender = null;
		Socket 	socket = null;
		bIsStop = false;
		try
		{
			Util.Log("SettingsMenuComm::getScreenSaverList()");
			
			socket = super.Connection();
			sender = super.snp_Send_packet(socket, CommandDefine.SNP_REQ_SETTINGS_MENU_SCREEN_SAVER_LIST, null);
			CommandFormat.PacketFormat responsePacketFormat = snp_Recv_packet(socket, null);
			
			Util.Log("SettingsMenuComm::getScreenSaverList() parsing ");
			
			if( Arrays.equals(CommandDefine.SNP_RES_RETURN_ERROR, responsePacketFormat.mId))
			{
	        	getReturnError(responsePacketFormat.mArguments);
			}
			else
			{
				byte[] arguments = responsePacketFormat.mArguments;
				
		        if( arguments == null )
		        {
		        	throw new Exception("arguments == null");
		        }

		        // 0 4  - Item count
		        int nCount = 0;
				int step = 0;
				
				nCount = CommandFormat.makeIntForBytes(arguments, step, 4);
				step += 4;
				for( int i=0; i<nCount; i++ )
				{
					// 0 1  - Item type
					SNP2_ITEM SNP2_Item = new SNP2_ITEM();
					int nServiceType = CommandFormat.makeIntForBytes(arguments, step, 1);
					SNP2_Item.btServiceType = (byte)nServiceType;
					step ++;
					
					// Both branches read the value the same way. The type stays in btServiceType,
					// so a caller can tell the two kinds of row apart.
					if(nServiceType == 0x00)
					{
						SNP2_Item.nNo = CommandFormat.makeIntForBytes(arguments, step, 1);
						step ++;
					}
					else if( 1 == nServiceType )
					{
						SNP2_Item.nNo = CommandFormat.makeIntForBytes(arguments, step, 1);
						step ++;
					}
					
					SNP2_ItemList.rows.add(SNP2_Item);			
				}

				bIsStop = false;
			}
		}
		catch (SocketTimeoutException st) {
			throw new SocketTimeoutException("TimeOut error.\n\nPlease try again.");
		}
		catch( Exception e )
		{
			Util.Log("SettingsMenuComm::getScreenSaverList() Error :" + e);
			throw e;	
		} 
		finally
		{
			if(sender != null)
			{
				sender.close();
			}

			if(socket != null)
			{
				socket.close();
			}
			
			nTimeout = 500;
			Util.Log( String.format("SettingsMenuComm::getScreenSaverList() - end") );
		}
	}

	public void setScreenSaverList(byte type, byte cOnOff) throws Exception
	{
		// A type of 0xFF selects the on/off form and sends 01 followed by cOnOff. Any other type
		// sends 00 followed by the type itself and ignores cOnOff; for example, type 3 goes out as
		// 00 03.
		OutputStream sender = null;
		Socket 	socket = null;
		bIsStop = false;
		try
		{
			Util.Log("SettingsMenuComm::setScreenSaverList()");
			
			socket = super.Connection();
			byte[] msgId = CommandDefine.SNP_REQ_SETTINGS_MENU_SCREEN_SAVER_LIST_ITEM_SELECT;
            
            ByteBuffer byteBuffer = ByteBuffer.allocate(2);
            
			// The cast is needed because a Java byte holding 0xFF is -1, and comparing it with the
			// int literal 0xFF (255) would never match.
			if( type == (byte)0xFF )
			{
			    byteBuffer.put((byte) 0x01);
			    byteBuffer.put(cOnOff);
			    ((Buffer) byteBuffer).flip();
			}
			else
			{
				byteBuffer.put((byte) 0x00);
			    byteBuffer.put(type);
			    ((Buffer) byteBuffer).flip();
			}
            
            sender = super.snp_Send_packet(socket, msgId, byteBuffer);
            
			CommandFormat.PacketFormat responsePacketFormat = snp_Recv_packet(socket, null);
			Util.Log("SettingsMenuComm::setScreenSaverList() parsing ");
			
			if( Arrays.equals(CommandDefine.SNP_RES_RETURN_ERROR, responsePacketFormat.mId))
			{
	        	getReturnError(responsePacketFormat.mArguments);
			}
			else
			{
				byte[] arguments = responsePacketFormat.mArguments;
				
		        if( arguments == null )
		        {
		        	throw new Exception("arguments == null");
		        }
				bIsStop = false;
			}
		}
		catch (SocketTimeoutException st) {
			throw new SocketTimeoutException("TimeOut error.\n\nPlease try again.");
		}
		catch( Exception e )
		{
			Util.Log("SettingsMenuComm::setScreenSaverList() Error :" + e);
			throw e;	
		} 
		finally
		{
			if(sender != null)
			{
				sender.close();
			}

			if(socket != null)
			{
				socket.close();
			}
			
			nTimeout = 500;
			Util.Log( String.format("SettingsMenuComm::setScreenSaverList() - end") );
		}
	}


	// About SNP-2
	public void getAboutList(SNP2_ITEM_LIST SNP2_ItemList) throws Exception
	{
		// Reads the about information into exactly one row, which is added after the loop even
		// when the count is 0. Type 0 entries carry two strings, stored in strParentItemName and
		// strItemName. Type 1 entries carry one byte, stored in nNo and in bEnable, which is true
		// only for 1. A later entry of the same type overwrites an earlier one.
		OutputStream sender = null;
		Socket 	socket = null;
		bIsStop = false;
		try
		{
			Util.Log("SettingsMenuComm::getAboutList()");
			
			socket = super.Connection();
			sender = super.snp_Send_packet(socket, CommandDefine.SNP_REQ_SETTINGS_MENU_ABOUT_SNP_2_LIST, null);
			CommandFormat.PacketFormat responsePacketFormat = snp_Recv_packet(socket, null);
			
			Util.Log("SettingsMenuComm::getAboutList() parsing ");
			
			if( Arrays.equals(CommandDefine.SNP_RES_RETURN_ERROR, responsePacketFormat.mId))
			{
	        	getReturnError(responsePacketFormat.mArguments);
			}
			else
			{
				byte[] arguments = responsePacketFormat.mArguments;
				
		        if( arguments == null )
		        {
		        	throw new Exception("arguments == null");
		        }

		        // 0 4  - Item count
		        int nCount = 0;
				int step = 0;
				String strFirmwareVersion ="";
				String strCompilationDate ="";
				
				nCount = CommandFormat.makeIntForBytes(arguments, step, 4);
				step += 4;
				// All entries fill the same single item
				SNP2_ITEM SNP2_Item = new SNP2_ITEM(); 
				
				for( int i=0; i<nCount; i++ )
				{
					// 0 1  - Info type
					int nUpdateType = CommandFormat.makeIntForBytes(arguments, step, 1);
					step++;
					
					// Other types read no body, so the next type byte is taken from the very next
					// position.
					if(nUpdateType == 0)
					{
						CommandFormat.ReturnString string = CommandFormat.makeStringForBytes(arguments, step);
						strFirmwareVersion = (string.mReturnString == null) ? "" : string.mReturnString.trim();
						SNP2_Item.strParentItemName = strFirmwareVersion;
						step += (string.mReturnStringBytesLength); 
						
						CommandFormat.ReturnString string1 = CommandFormat.makeStringForBytes(arguments, step);
						strCompilationDate = (string1.mReturnString == null) ? "" : string1.mReturnString.trim();
						SNP2_Item.strItemName = strCompilationDate;
						
						step += (string1.mReturnStringBytesLength); 
					}
					else if(  1 == nUpdateType )
					{
						int nValue = CommandFormat.makeIntForBytes(arguments, step, 1);
						step++;
						SNP2_Item.nNo = nValue;
						SNP2_Item.bEnable = nValue == 1 ? true : false;
					}
					
				}
				
				SNP2_ItemList.rows.add(SNP2_Item);			

				bIsStop = false;
			}
		}
		catch (SocketTimeoutException st) {
			throw new SocketTimeoutException("TimeOut error.\n\nPlease try again.");
		}
		catch( Exception e )
		{
			Util.Log("SettingsMenuComm::getAboutList() Error :" + e);
			throw e;	
		} 
		finally
		{
			if(sender != null)
			{
				sender.close();
			}

			if(socket != null)
			{
				socket.close();
			}
			
			nTimeout = 500;
			Util.Log( String.format("SettingsMenuComm::getAboutList() - end") );
		}
	}
	
	// My Music Manager
	public void getMyMusicManagerList(SNP2_ITEM_LIST SNP2_ItemList) throws Exception
	{
		// Reads the music manager settings. Reply: a 4-byte count, then for each entry a type byte
		// and a body. Type 0 has two 4-byte ints, the hour and minute of the automatic scan, and
		// types 1 and 2 have one byte each. Each entry adds a row whose strData is display text,
		// and type 0 also writes state on the list itself.
		OutputStream sender = null;
		Socket 	socket = null;
		bIsStop = false;
		try
		{
			Util.Log("SettingsMenuComm::getMyMusicManagerList()");
			
			socket = super.Connection();
			sender = super.snp_Send_packet(socket, CommandDefine.SNP_REQ_SETTINGS_MENU_MYMUSIC_MANAGER_LIST, null);
			CommandFormat.PacketFormat responsePacketFormat = snp_Recv_packet(socket, null);
			
			Util.Log("SettingsMenuComm::getMyMusicManagerList() parsing ");
			
			if( Arrays.equals(CommandDefine.SNP_RES_RETURN_ERROR, responsePacketFormat.mId))
			{
	        	getReturnError(responsePacketFormat.mArguments);
			}
			else
			{
				byte[] arguments = responsePacketFormat.mArguments;
				
		        if( arguments == null )
		        {
		        	throw new Exception("arguments == null");
		        }

		        // 0 4  - Item count
		        int nCount = 0;
				int step = 0;
				
				nCount = CommandFormat.makeIntForBytes(arguments, step, 4);
				step += 4;
				for( int i=0; i<nCount; i++ )
				{
					SNP2_ITEM SNP2_Item = new SNP2_ITEM(); 
					// 0 1  - Info type 
					int nDataType = CommandFormat.makeIntForBytes(arguments, step, 1);
					step++;
					
					if(nDataType == 0x00)
					{
						int nHour = CommandFormat.makeIntForBytes(arguments, step, 4);
						step += 4;
						int nMin = CommandFormat.makeIntForBytes(arguments, step, 4);
						
						step += 4;
						
						// nTemp packs the 24-hour time as hour*100+minute before the 12-hour
						// conversion below; for example, 14:05 gives 1405. It lives on the list,
						// so the last type 0 entry wins.
						SNP2_ItemList.nTemp = nHour * 100 + nMin;
						String strAmpm = "am";
						// Converts to 12-hour text: 14:05 shows "2:05pm", 12:30 shows "12:30pm",
						// 0:15 shows "12:15am" and 9:00 shows "9:00am".
						if(nHour > 12)
						{
							nHour -= 12;
							strAmpm = "pm";
						}
						else if(nHour == 12)
						{
							strAmpm = "pm";
						}
						else if(nHour == 0)
						{
							nHour += 12;
						}
						// %02d pads the minute, so 5 prints as 05. The hour is not padded.
						SNP2_Item.strData = String.format("Automatic Scan Set For %d:%02d%s", nHour, nMin, strAmpm);
						
					} 
					else if( 1 == nDataType )
					{
						// 0 1  [ album artist (0x00), artist (other) ]
						int nDisPlayArtistType = CommandFormat.makeIntForBytes(arguments, step, 1);
						SNP2_Item.strData = (nDisPlayArtistType == 0x00) ? "Album Artist" : "Artist";
						step++;
						
					}
					else if( 2 == nDataType )
					{
						// 0 1  [ sorted by album artist (0x00), sorted like iTunes (other) ]
						int nVisibleResortList = CommandFormat.makeIntForBytes(arguments, step, 1);
						SNP2_Item.strData = (nVisibleResortList == 0x00) ? "Compilation Albums Sorted by Album Artist" : "Compilation Albums Sorted like iTunes";
						step++;
					}	
					
					SNP2_ItemList.rows.add(SNP2_Item);			
				}

				bIsStop = false;
			}
		}
		catch (SocketTimeoutException st) {
			throw new SocketTimeoutException("TimeOut error.\n\nPlease try again.");
		}
		catch( Exception e )
		{
			Util.Log("SettingsMenuComm::getMyMusicManagerList() Error :" + e);
			throw e;	
		} 
		finally
		{
			if(sender != null)
			{
				sender.close();
			}

			if(socket != null)
			{
				socket.close();
			}
			
			nTimeout = 500;
			Util.Log( String.format("getAboutList::getMyMusicManagerList() - end") );
		}
	}
	
	//Artist Display
	public void setArtistDisplay(byte cIsEnabled) throws Exception
	{
		// Sends one byte, cIsEnabled, as the whole payload under the artist display command. The
		// one-byte buffer assigned last is the one filled and sent.
		OutputStream sender = null;
		Socket 	socket = null;
		bIsStop = false;
		try
		{
			Util.Log("SettingsMenuComm::setArtistDisplay()");
			
			socket = super.Connection();
			byte[] msgId = CommandDefine.SNP_REQ_SETTINGS_MENU_ARTIST_DISPLAY;          
            ByteBuffer byteBuffer = ByteBuffer.allocate(2);         
            byteBuffer = ByteBuffer.allocate(1);         
            byteBuffer.put(cIsEnabled);            
            ((Buffer) byteBuffer).flip();
            
			sender = super.snp_Send_packet(socket, msgId, byteBuffer);
			CommandFormat.PacketFormat responsePacketFormat = snp_Recv_packet(socket, null);
			Util.Log("SettingsMenuComm::setArtistDisplay() parsing ");
			
			if( Arrays.equals(CommandDefine.SNP_RES_RETURN_ERROR, responsePacketFormat.mId))
			{
	        	getReturnError(responsePacketFormat.mArguments);
			}
			else
			{
				byte[] arguments = responsePacketFormat.mArguments;
				
		        if( arguments == null )
		        {
		        	throw new Exception("arguments == null");
		        }
				bIsStop = false;
			}
		}
		catch (SocketTimeoutException st) {
			throw new SocketTimeoutException("TimeOut error.\n\nPlease try again.");
		}
		catch( Exception e )
		{
			Util.Log("SettingsMenuComm::setArtistDisplay() Error :" + e);
			throw e;	
		} 
		finally
		{
			if(sender != null)
			{
				sender.close();
			}

			if(socket != null)
			{
				socket.close();
			}
			
			nTimeout = 500;
			Util.Log( String.format("SettingsMenuComm::setArtistDisplay() - end") );
		}
	}

	//Compilation Sort
	public void setCompilationSort(byte cIsEnabled) throws Exception
	{
		// Same form as setArtistDisplay: one byte, cIsEnabled, under the compilation sort command.
		OutputStream sender = null;
		Socket 	socket = null;
		bIsStop = false;
		try
		{
			Util.Log("SettingsMenuComm::setCompilationSort()");
			
			socket = super.Connection();
			byte[] msgId = CommandDefine.SNP_REQ_SETTINGS_MENU_COMPILATION_SORT;          
            ByteBuffer byteBuffer = ByteBuffer.allocate(2);         
            byteBuffer = ByteBuffer.allocate(1);         
            byteBuffer.put(cIsEnabled);            
            ((Buffer) byteBuffer).flip();
            
			sender = super.snp_Send_packet(socket, msgId, byteBuffer);
			CommandFormat.PacketFormat responsePacketFormat = snp_Recv_packet(socket, null);
			Util.Log("SettingsMenuComm::setCompilationSort() parsing ");
			
			if( Arrays.equals(CommandDefine.SNP_RES_RETURN_ERROR, responsePacketFormat.mId))
			{
	        	getReturnError(responsePacketFormat.mArguments);
			}
			else
			{
				byte[] arguments = responsePacketFormat.mArguments;
				
		        if( arguments == null )
		        {
		        	throw new Exception("arguments == null");
		        }
				bIsStop = false;
			}
		}
		catch (SocketTimeoutException st) {
			throw new SocketTimeoutException("TimeOut error.\n\nPlease try again.");
		}
		catch( Exception e )
		{
			Util.Log("SettingsMenuComm::setCompilationSort() Error :" + e);
			throw e;	
		} 
		finally
		{
			if(sender != null)
			{
				sender.close();
			}

			if(socket != null)
			{
				socket.close();
			}
			
			nTimeout = 500;
			Util.Log( String.format("SettingsMenuComm::setCompilationSort() - end") );
		}
	}

	// Shared Folder 
	public void getSharedFolderManagerList(SNP2_ITEM_LIST SNP2_ItemList, int startIndex) throws Exception
	{
		// Reads one page of the shared folder list. The request is two 4-byte ints, the start
		// index and a fixed page size of 100. The reply holds the item count at offset 4 and the
		// items from offset 16. Each item is a 4-byte folder id, four strings stored in strURL,
		// strItemName, strEtc1 and strEtc2, and a 4-byte file count.
		OutputStream sender = null;
		Socket 	socket = null;
		bIsStop = false;
		try
		{
			Util.Log("SettingsMenuComm::getSharedFolderManagerList()");
			
			socket = super.Connection();
			byte[] msgId = CommandDefine.SNP_REQ_SETTINGS_MENU_SHARED_FOLDER_MANAGER_LIST;
			ByteBuffer byteBuffer = ByteBuffer.allocate(8);         
            // startIndex goes out whole in the 4-byte field, and the item numbers below use the
            // same startIndex.
            byteBuffer.put(CommandFormat.makeBytesForInt(startIndex, 4)); 
            // The page size is fixed at 100 here; the caller only chooses startIndex.
            byteBuffer.put(CommandFormat.makeBytesForInt(100, 4));
            ((Buffer) byteBuffer).flip();
            sender = super.snp_Send_packet(socket, msgId, byteBuffer);
			
			CommandFormat.PacketFormat responsePacketFormat = snp_Recv_packet(socket, null);
			Util.Log("SettingsMenuComm::getSharedFolderManagerList() parsing ");
			
			if( Arrays.equals(CommandDefine.SNP_RES_RETURN_ERROR, responsePacketFormat.mId))
			{
	        	getReturnError(responsePacketFormat.mArguments);
			}
			else
			{
				byte[] arguments = responsePacketFormat.mArguments;
				
		        if( arguments == null )
		        {
		        	throw new Exception("arguments == null");
		        }

		        int nCount = 0;
				// Offsets 0 to 3 and 8 to 15 of the header are not read. Only the count at offset
				// 4 drives the loop.
				int step = 4;
				
				nCount = CommandFormat.makeIntForBytes(arguments, step, 4);
				// Items start after the 16-byte header
				step = 16;
				
				for( int i=0; i< nCount; i++ )
				{
					SNP2_ITEM SNP2_Item = new SNP2_ITEM();
					
					// 0 4  - Folder id
					int index = CommandFormat.makeIntForBytes(arguments, step, 4);
					step += 4;
					// The id is kept as decimal text, so 42 becomes "42". deleteSharedFolder takes
					// the id as an int.
					SNP2_Item.strItemId = String.format("%d", index);
					CommandFormat.ReturnString string2 = CommandFormat.makeStringForBytes(arguments, step);
					SNP2_Item.strURL = (string2.mReturnString == null) ? "" : string2.mReturnString.trim();
					
					step += (string2.mReturnStringBytesLength);
					 
					CommandFormat.ReturnString string = CommandFormat.makeStringForBytes(arguments, step);
					SNP2_Item.strItemName = (string.mReturnString == null) ? "" : string.mReturnString.trim();
					step += (string.mReturnStringBytesLength);
					
					CommandFormat.ReturnString string1 = CommandFormat.makeStringForBytes(arguments, step);
					SNP2_Item.strEtc1 = (string1.mReturnString == null) ? "" : string1.mReturnString.trim();
					
					step += (string1.mReturnStringBytesLength);
					
					CommandFormat.ReturnString string3 = CommandFormat.makeStringForBytes(arguments, step);
					SNP2_Item.strEtc2 = (string3.mReturnString == null) ? "" : string3.mReturnString.trim();
					
					step += (string3.mReturnStringBytesLength);
					
					int nDataType = CommandFormat.makeIntForBytes(arguments, step, 4);
					step += 4;
					// %,d groups digits using the default locale; for example, 12345 shows as
					// "12,345 files found" where the group separator is a comma.
					SNP2_Item.strData = String.format("%,d files found", nDataType);
					
					// nNo is the position in the whole list; for example, startIndex 100 and i 3
					// give 103.
					SNP2_Item.nNo = 0+startIndex+i;
					
					SNP2_ItemList.rows.add(SNP2_Item);			
					Util.Log(String.format("%d, Item Id : [%s], [%s]", SNP2_Item.nNo, SNP2_Item.strItemId, SNP2_Item.strItemName));
				}
				bIsStop = false;
			}
		}
		catch (SocketTimeoutException st) {
			throw new SocketTimeoutException("TimeOut error.\n\nPlease try again.");
		}
		catch( Exception e )
		{
			Util.Log("SettingsMenuComm::getSharedFolderManagerList() Error :" + e);
			throw e;	
		} 
		finally
		{
			if(sender != null)
			{
				sender.close();
			}

			if(socket != null)
			{
				socket.close();
			}
			
			nTimeout = 500;
			Util.Log( String.format("SettingsMenuComm::getSharedFolderManagerList() - end") );
		}
	}

	public void deleteSharedFolder(int sharedFolderId) throws Exception
	{
		// Sends six bytes under the shared folder item-select command: 0x01, 0x00, then the folder
		// id as a 4-byte int.
		OutputStream sender = null;
		Socket 	socket = null;
		bIsStop = false;
		try
		{
			Util.Log("SettingsMenuComm::deleteSharedFolder() : SharedFolderId = "+sharedFolderId);
			
			socket = super.Connection();
			byte[] msgId = CommandDefine.SNP_REQ_SETTINGS_MENU_SHARED_FOLDER_MANAGER_LIST_ITEM_SELECT;
			
			ByteBuffer byteBuffer = ByteBuffer.allocate(6);
            byteBuffer.put((byte) 0x01);
            byteBuffer.put((byte) 0x00);
            byteBuffer.put(CommandFormat.makeBytesForInt(sharedFolderId, 4));
            ((Buffer) byteBuffer).flip();
            // Before sending, a PacketFormat is built from the buffer's backing array and passed
            // to CommandFormat.RespnsePacketFormat, and its result is not kept. array() gives the
            // whole backing array, independent of the buffer's position and limit.
            CommandFormat.PacketFormat packet = new CommandFormat.PacketFormat(msgId, byteBuffer == null ? null : byteBuffer.array());
            CommandFormat.RespnsePacketFormat(packet);
			
            sender = super.snp_Send_packet(socket, msgId, byteBuffer);
            
			CommandFormat.PacketFormat responsePacketFormat = snp_Recv_packet(socket, null);
			Util.Log("SettingsMenuComm::deleteSharedFolder() parsing ");
			
			if( Arrays.equals(CommandDefine.SNP_RES_RETURN_ERROR, responsePacketFormat.mId))
			{
	        	getReturnError(responsePacketFormat.mArguments);
			}
			else
			{
				byte[] arguments = responsePacketFormat.mArguments;
				
		        if( arguments == null )
		        {
		        	throw new Exception("arguments == null");
		        }
				bIsStop = false;
			}
		}
		catch (SocketTimeoutException st) {
			throw new SocketTimeoutException("TimeOut error.\n\nPlease try again.");
		}
		catch( Exception e )
		{
			Util.Log("SettingsMenuComm::deleteSharedFolder() Error :" + e);
			throw e;	
		} 
		finally
		{
			if(sender != null)
			{
				sender.close();
			}

			if(socket != null)
			{
				socket.close();
			}
			
			nTimeout = 500;
			Util.Log( String.format("SettingsMenuComm::deleteSharedFolder() - end") );
		}
	}

	public void setScheduleTime(int timer, int check) throws Exception
	{
		// Sends two 4-byte ints as an 8-byte payload under the automatic media scan schedule
		// command, timer first and then check. Both go out as given.
		OutputStream sender = null;
		Socket 	socket = null;
		bIsStop = false;
		try
		{
			Util.Log("SettingsMenuComm::setScheudleTime()");
			
			socket = super.Connection();
			byte[] msgId = CommandDefine.SNP_REQ_SETTINGS_MENU_AUTOMATIC_MEDIA_SCAN_SCHEDULE;
			ByteBuffer byteBuffer1 = ByteBuffer.allocate(2);
			byteBuffer1 = ByteBuffer.allocate(8);
			byteBuffer1.put(CommandFormat.makeBytesForInt(timer, 4));
			byteBuffer1.put(CommandFormat.makeBytesForInt(check, 4));
			((Buffer) byteBuffer1).flip();
			sender = super.snp_Send_packet(socket, msgId, byteBuffer1);
			
			CommandFormat.PacketFormat responsePacketFormat = snp_Recv_packet(socket, null);
			Util.Log("SettingsMenuComm::setScheudleTime() parsing ");
			
			if( Arrays.equals(CommandDefine.SNP_RES_RETURN_ERROR, responsePacketFormat.mId))
			{
	        	getReturnError(responsePacketFormat.mArguments);
			}
			else
			{
				byte[] arguments = responsePacketFormat.mArguments;
				
		        if( arguments == null )
		        {
		        	throw new Exception("arguments == null");
		        }
				bIsStop = false;
			}
		}
		catch (SocketTimeoutException st) {
			throw new SocketTimeoutException("TimeOut error.\n\nPlease try again.");
		}
		catch( Exception e )
		{
			Util.Log("SettingsMenuComm::setScheudleTime() Error :" + e);
			throw e;	
		} 
		finally
		{
			if(sender != null)
			{
				sender.close();
			}

			if(socket != null)
			{
				socket.close();
			}
			
			nTimeout = 500;
			Util.Log( String.format("SettingsMenuComm::setScheudleTime() - end") );
		}
	}

	// Add Shared Folder
	public void getAddSharedFolderList(SNP2_ITEM_LIST SNP2_ItemList, byte viewType) throws Exception
	{
		// Lists folders available for sharing. List type 0x00 sends only paging fields. List type
		// 0x01 adds the item from strGetItemId and strGetItemName plus a username and password.
		// The reply header holds the total count, the page count, the start index, the get count
		// and the list type, all written back into SNP2_ItemList. Each item that follows is a
		// string stored in strData, a 4-byte id and a string stored in strItemName.
		OutputStream sender = null;
		Socket 	socket = null;
		bIsStop = false;
		// Passed to the send and receive overloads that take a length. It is 120 for type 0x00,
		// 124 for 0x01, and stays 0 for any other type.
		int request_length = 0;
		try
		{
			Util.Log( String.format("SettingsMenuComm::getAddSharedFolderList()") );
			
			socket = super.Connection();
			byte[] msgId = CommandDefine.SNP_REQ_SETTINGS_MENU_ADD_SHARED_FOLDER_LIST;
            byte[] param1 = null;
            byte[] param2 = null;
            byte[] param3 = null;
            ByteBuffer byteBuffer1 = null;
            
			// Callers must set btListType to 0x00 or 0x01 before calling, because only these two
			// build a request.
			switch(SNP2_ItemList.btListType)
			{
				case 0x00:
					request_length = 120;
					// Ten bytes: the start index and count as 4-byte ints, then the list type and
					// viewType.
					byteBuffer1 = ByteBuffer.allocate(10);
					byteBuffer1.put(CommandFormat.makeBytesForInt(SNP2_ItemList.nStartIndex, 4)); 
					byteBuffer1.put(CommandFormat.makeBytesForInt(SNP2_ItemList.nListGetCount, 4));
					byteBuffer1.put(SNP2_ItemList.btListType);
					byteBuffer1.put(viewType);
					break;
				case 0x01:
					
					Util.Log("Share PC Id = " + SNP2_ItemList.strGetItemId);
					Util.Log("Share PC IP = " + SNP2_ItemList.strGetItemName);
					Util.Log("user ID = " + SNP2_ItemList.strPCUserName);
					Util.Log("user PW = ****");
					request_length = 124;
					// strGetItemId must hold a decimal integer; otherwise Integer.valueOf throws
					// NumberFormatException, which the generic catch logs and rethrows.
					byte[] nDevicdIdLength = CommandFormat.makeBytesForInt(Integer.valueOf(SNP2_ItemList.strGetItemId), 4);
					param1 = CommandFormat.makeBytesForString(SNP2_ItemList.strGetItemName);           
	                param2 = CommandFormat.makeBytesForString(SNP2_ItemList.strPCUserName);           
	                param3 = CommandFormat.makeBytesForString(SNP2_ItemList.strPCPassword);         
	                // The capacity is 18 plus the strings. The flip below sets the limit to the
	                // end of the bytes actually put, so any capacity beyond them lies outside the
	                // readable range.
	                byteBuffer1 = ByteBuffer.allocate(18 + param1.length + param2.length + param3.length);            
	                byteBuffer1.put(CommandFormat.makeBytesForInt(SNP2_ItemList.nStartIndex, 4)); 
	                byteBuffer1.put(CommandFormat.makeBytesForInt(SNP2_ItemList.nListGetCount, 4));
	                byteBuffer1.put(SNP2_ItemList.btListType);
	                byteBuffer1.put(viewType);
	                byteBuffer1.put(nDevicdIdLength);
	                byteBuffer1.put(param1);
	                byteBuffer1.put(param2);
	                byteBuffer1.put(param3);
	                
					break;
				
			}
			
			((Buffer) byteBuffer1).flip();
            sender = super.snp_Send_packet(socket, msgId, byteBuffer1, request_length);
            
            CommandFormat.PacketFormat responsePacketFormat = snp_Recv_packet(socket, null, request_length);
			
			Util.Log("SettingsMenuComm::getAddSharedFolderList() check ");
			
			if( Arrays.equals(CommandDefine.SNP_RES_RETURN_ERROR, responsePacketFormat.mId))
			{
				getReturnError(responsePacketFormat.mArguments);
			}
			else if( responsePacketFormat.mArguments == null )
			{
				throw new Exception("requestPacketFormat.mArguments == null");
			}
			else
			{
				byte[] arguments = responsePacketFormat.mArguments;
				
		        if( arguments == null )
		        {
		        	throw new Exception("arguments == null");
		        }
				Util.Log("SettingsMenuComm::getAddSharedFolderList() parsing ");
				// The header is copied back into the list, so nStartIndex and nListGetCount now
				// hold what the reply says rather than what was asked. A later call with the same
				// list sends these values.
				SNP2_ItemList.nListTotalCount  = CommandFormat.makeIntForBytes( arguments, 0, 4 );
				SNP2_ItemList.nListCount  = CommandFormat.makeIntForBytes( arguments, 4, 4 );
				SNP2_ItemList.nStartIndex  = CommandFormat.makeIntForBytes( arguments, 8, 4 );
				SNP2_ItemList.nListGetCount  = CommandFormat.makeIntForBytes( arguments, 12, 4 );
				SNP2_ItemList.btListType = arguments[16];
		        // Items start right after the 17-byte header of four ints and the type byte.
		        int step = 17;
		        
		        for( int i=0; i< SNP2_ItemList.nListCount; i++ )
		        {
		        	SNP2_ITEM SNP2_Item = new SNP2_ITEM();
					
					SNP2_Item.nNo = 0+i;
					
					CommandFormat.ReturnString string1 = CommandFormat.makeStringForBytes(arguments, step);
					// Unlike the other parsers here, these strings are stored untrimmed and may
					// stay null.
					SNP2_Item.strData = string1.mReturnString;
					step += (string1.mReturnStringBytesLength); 
					 
					int nIndex = CommandFormat.makeIntForBytes(arguments, step, 4);
					step += 4;
					SNP2_Item.strItemId = String.format("%d", nIndex);
					CommandFormat.ReturnString string2 = CommandFormat.makeStringForBytes(arguments, step);
					SNP2_Item.strItemName = string2.mReturnString;
					
					step += (string2.mReturnStringBytesLength);
					
					// nNo is the reply's start index plus the position in this page; for example,
					// 20 and 5 give 25.
					SNP2_Item.nNo = SNP2_ItemList.nStartIndex+i;
					SNP2_ItemList.rows.add(SNP2_Item);			
					
					Util.Log(String.format("%d, Item Id : [%s], [%s][%s]", SNP2_Item.nNo, SNP2_Item.strItemId, SNP2_Item.strItemName, SNP2_Item.strData));
		        }
		        Util.Log("*****");
				Util.Log("SettingsMenuComm::getAddSharedFolderList() end");
				Util.Log("*****");
		        bIsStop = false;
			}
		}
		catch (SocketTimeoutException st) {
			throw new SocketTimeoutException("TimeOut error.\n\nPlease try again.");
		}
		catch( Exception e )
		{
			Util.Log("SettingsMenuComm::getAddSharedFolderList() Error :" + e);
			e.printStackTrace();
			throw e;	
		}
		finally		
		{
			if(sender != null)
			{
				sender.close();
			}

			if(socket != null)
			{
				socket.close();
			}
			
			nTimeout = 500;
			Util.Log( String.format("SettingsMenuComm::getAddSharedFolderList() - end") );
		}
	}

	public void CheckAddSharedFolder(SNP2_ITEM_LIST SNP2_ItemList) throws Exception
	{
		// Sends the chosen folder to share, built from SNP2_ItemList. Type 0x01 sends the type
		// byte, strGetItemId as an int field, then strGetItemName, strFolderName, strPCUserName
		// and strPCPassword. Type 0x02 sends the type byte and the same four strings without the
		// id. Success needs only a non-error reply, and its arguments are not checked.
		OutputStream sender = null;
		Socket 	socket = null;
		bIsStop = false;
		try
		{
			Util.Log( String.format("SettingsMenuComm::AddSharedFolder()") );
			Util.Log("SettingsMenuComm::AddSharedFolder() : Folder id  = "+SNP2_ItemList.strGetItemId);
			Util.Log("SettingsMenuComm::AddSharedFolder() : Folder ip  = "+SNP2_ItemList.strGetItemName);
			Util.Log("SettingsMenuComm::AddSharedFolder() : Folder Name  = "+SNP2_ItemList.strFolderName);
			Util.Log("SettingsMenuComm::AddSharedFolder() : Share PC UserName  = "+SNP2_ItemList.strPCUserName);
			// The password is masked in the log; the other fields are logged as given.
			Util.Log("SettingsMenuComm::AddSharedFolder() : Share PC UserPassword  = ****");
			socket = super.Connection();
			byte[] msgId = CommandDefine.SNP_REQ_SETTINGS_MENU_ADD_SHARED_FOLDER_LIST_ITEM_SELECT;
			byte[] param2 = null;
            byte[] param3 = null;
            byte[] param4 = null;
            byte[] param5 = null;
            ByteBuffer byteBuffer1 = null;
            // Only types 0x01 and 0x02 build a buffer, so btListType must be one of them.
            switch(SNP2_ItemList.btListType)
			{
				case 0x01:
					byte[] nDevicdIdLength = CommandFormat.makeBytesForInt(Integer.valueOf(SNP2_ItemList.strGetItemId), 4);
					param3 = CommandFormat.makeBytesForString(SNP2_ItemList.strGetItemName);
					param2 = CommandFormat.makeBytesForString(SNP2_ItemList.strFolderName);
					param4 = CommandFormat.makeBytesForString(SNP2_ItemList.strPCUserName);           
					param5 = CommandFormat.makeBytesForString(SNP2_ItemList.strPCPassword);  
	            	// The capacity adds 5 to the id field's length plus the strings, while one
	            	// type byte and the id field are the fixed bytes written. flip bounds the
	            	// buffer to what was written.
	            	byteBuffer1 = ByteBuffer.allocate(nDevicdIdLength.length + 5 + param2.length + param3.length + param4.length+ param5.length);
	            	byteBuffer1.put(SNP2_ItemList.btListType);
	            	byteBuffer1.put(nDevicdIdLength);
	            	// param3, the item name, goes out before param2, the folder name; the variable
	            	// numbers do not follow the order on the wire.
	            	byteBuffer1.put(param3);
	            	byteBuffer1.put(param2);
	            	byteBuffer1.put(param4);
	            	byteBuffer1.put(param5);
					break;
				case 0x02:
					param3 = CommandFormat.makeBytesForString(SNP2_ItemList.strFolderName);           	          
					param4 = CommandFormat.makeBytesForString(SNP2_ItemList.strPCUserName);           
					param5 = CommandFormat.makeBytesForString(SNP2_ItemList.strPCPassword); 
					param2 = CommandFormat.makeBytesForString(SNP2_ItemList.strGetItemName); 
					// The type byte followed by the item name, folder name, username and password.
					byteBuffer1 = ByteBuffer.allocate(1 + param2.length + param3.length + param4.length+ param5.length);
					byteBuffer1.put(SNP2_ItemList.btListType);
					byteBuffer1.put(param2);
					byteBuffer1.put(param3);
					byteBuffer1.put(param4);
					byteBuffer1.put(param5);
					break;
			}
            
            ((Buffer) byteBuffer1).flip();
            
            sender = super.snp_Send_packet(socket, msgId, byteBuffer1);
			
			CommandFormat.PacketFormat responsePacketFormat = snp_Recv_packet(socket, null);
			Util.Log("SettingsMenuComm::AddSharedFolder() check ");
			
			if( Arrays.equals(CommandDefine.SNP_RES_RETURN_ERROR, responsePacketFormat.mId))
			{
				getReturnError(responsePacketFormat.mArguments);
			}
			else
			{
				bIsStop = false;
			}
		}
		catch (SocketTimeoutException st) {
			throw new SocketTimeoutException("TimeOut error.\n\nPlease try again.");
		}
		catch( Exception e )
		{
			Util.Log("SettingsMenuComm::AddSharedFolder() Error :" + e);
			throw e;	
		}
		finally
		{
			if(sender != null)
			{
				sender.close();
			}

			if(socket != null)
			{
				socket.close();
			}
			
			nTimeout = 500;
			Util.Log( String.format("SettingsMenuComm::AddSharedFolder() - end") );
		}
	}
	
	public void AddSharedFolder(SNP2_ITEM_LIST SNP2_ItemList) throws Exception
	{
		// Sends the share-this-folder command with four encoded strings and no leading type byte:
		// strGetItemName, strFolderName, strPCUserName and strPCPassword.
		// setSharedFolderValidation sends the same layout when isIpAddress is false.
		OutputStream sender = null;
		Socket 	socket = null;
		bIsStop = false;
		try
		{
			Util.Log( String.format("SettingsMenuComm::AddSharedFolder()") );
			Util.Log("SettingsMenuComm::AddSharedFolder() : Folder ip  = "+SNP2_ItemList.strGetItemName);
			Util.Log("SettingsMenuComm::AddSharedFolder() : Folder Name  = "+SNP2_ItemList.strFolderName);
			Util.Log("SettingsMenuComm::AddSharedFolder() : Share PC UserName  = "+SNP2_ItemList.strPCUserName);
			Util.Log("SettingsMenuComm::AddSharedFolder() : Share PC UserPassword  = ****");
			
			socket = super.Connection();
			byte[] msgId = CommandDefine.SNP_REQ_SETTINGS_MENU_SHARE_THIS_FOLDER;
			byte[] param1 = CommandFormat.makeBytesForString(SNP2_ItemList.strGetItemName);           
            byte[] param2 = CommandFormat.makeBytesForString(SNP2_ItemList.strFolderName);           
            byte[] param3 = CommandFormat.makeBytesForString(SNP2_ItemList.strPCUserName);
            byte[] param4 = CommandFormat.makeBytesForString(SNP2_ItemList.strPCPassword);           
            ByteBuffer byteBuffer = ByteBuffer.allocate(param1.length + param2.length + param3.length + param4.length);            
            byteBuffer.put(param1);
            byteBuffer.put(param2);
            byteBuffer.put(param3);
            byteBuffer.put(param4);
            ((Buffer) byteBuffer).flip();
            
            sender = super.snp_Send_packet(socket, msgId, byteBuffer);
			
			CommandFormat.PacketFormat responsePacketFormat = snp_Recv_packet(socket, null);
			Util.Log("SettingsMenuComm::AddSharedFolder() check ");
			
			if( Arrays.equals(CommandDefine.SNP_RES_RETURN_ERROR, responsePacketFormat.mId))
			{
				getReturnError(responsePacketFormat.mArguments);
			}
			else
			{
				bIsStop = false;
			}
		}
		catch (SocketTimeoutException st) {
			throw new SocketTimeoutException("TimeOut error.\n\nPlease try again.");
		}
		catch( Exception e )
		{
			Util.Log("SettingsMenuComm::AddSharedFolder() Error :" + e);
			throw e;	
		}
		finally
		{
			if(sender != null)
			{
				sender.close();
			}

			if(socket != null)
			{
				socket.close();
			}
			
			nTimeout = 500;
			Util.Log( String.format("SettingsMenuComm::AddSharedFolder() - end") );
		}
	}

	public void setSharedFolderValidation(ArrayList<ClassSNP2SettingsInfo> accountData, boolean isIpAddress) throws Exception
	{
		// Takes a stored share path and credentials out of accountData and sends them again.
		// Element 0 supplies the path in strSubValue and the password in strPassword, and element
		// 1 supplies the username in strSubValue, so the list needs at least two entries.
		OutputStream sender = null;
		Socket 	socket = null;
		bIsStop = false;
		try
		{
			Util.Log( String.format("SettingsMenuComm::setSharedFolderValidation()") );
			String url = accountData.get(0).strSubValue;
			// Drops the first two characters, then splits at the first slash: "//host/Music" gives
			// ipAddress "host" and folderName "/Music", with the slash kept. A path shorter than
			// two characters makes substring throw here.
			url = url.substring(2, url.length());
			String ipAddress = url.split("\\/")[0];
			String folderName = url.substring(ipAddress.length(), url.length());
			String id = accountData.get(1).strSubValue;
			String pw = accountData.get(0).strPassword;
			
			// A username equal to the ten-asterisk text or to the prompt text is treated as none
			// and set to null before encoding.
			if(id.equals("**********"))
			{
				id = null;
			}
			if(id != null && id.equals("Select to Enter Username"))
			{
				id = null;
			}
			
			Util.Log("IP = "+ipAddress);
			Util.Log("Folder Name = "+folderName);
			Util.Log("ID = "+id);
			Util.Log("PW = ****"); 
			
			byte[] param3 = CommandFormat.makeBytesForString(ipAddress);
			byte[] param5 = CommandFormat.makeBytesForString(folderName);
			byte[] param6 = CommandFormat.makeBytesForString(id);           
			byte[] param7 = CommandFormat.makeBytesForString(pw); 
			
			socket = super.Connection();
			ByteBuffer byteBuffer1 = null;
			byte[] msgId;

			// true sends the item-select command with type byte 0x02, the same layout as
			// CheckAddSharedFolder type 0x02. false sends the share-this-folder command without a
			// type byte, as AddSharedFolder does. Both put the strings in the order address,
			// folder, user, password.
			if(isIpAddress)
			{
				msgId = CommandDefine.SNP_REQ_SETTINGS_MENU_ADD_SHARED_FOLDER_LIST_ITEM_SELECT;
            	byteBuffer1 = ByteBuffer.allocate(1 + param3.length + param5.length + param6.length+ param7.length);
            	byteBuffer1.put((byte) 0x02);
            	byteBuffer1.put(param3);
            	byteBuffer1.put(param5);
            	byteBuffer1.put(param6);
            	byteBuffer1.put(param7);
            	((Buffer) byteBuffer1).flip();
			}
			else
			{  
				msgId = CommandDefine.SNP_REQ_SETTINGS_MENU_SHARE_THIS_FOLDER;
            	byteBuffer1 = ByteBuffer.allocate(param3.length + param5.length + param6.length+ param7.length);
            	byteBuffer1.put(param3);
            	byteBuffer1.put(param5);
            	byteBuffer1.put(param6);
            	byteBuffer1.put(param7);
            	((Buffer) byteBuffer1).flip();
			}
        
            sender = super.snp_Send_packet(socket, msgId, byteBuffer1);
			
			CommandFormat.PacketFormat responsePacketFormat = snp_Recv_packet(socket, null);
			Util.Log("SettingsMenuComm::setSharedFolderValidation() check ");
			
			if( Arrays.equals(CommandDefine.SNP_RES_RETURN_ERROR, responsePacketFormat.mId))
			{
				getReturnError(responsePacketFormat.mArguments);
			}
			else if( responsePacketFormat.mArguments == null )
			{
				throw new Exception("requestPacketFormat.mArguments == null");
			}
			else
			{
				byte[] arguments = responsePacketFormat.mArguments;
				
		        if( arguments == null )
		        {
		        	throw new Exception("arguments == null");
		        }
		        Util.Log("*****");
				Util.Log("SettingsMenuComm::setSharedFolderValidation() end");
				Util.Log("*****");
		        bIsStop = false;
			}
		}
		catch (SocketTimeoutException st) {
			throw new SocketTimeoutException("TimeOut error.\n\nPlease try again.");
		}
		catch( Exception e )
		{
			Util.Log("SettingsMenuComm::setSharedFolderValidation() Error :" + e);
			throw e;	
		} 
		finally		
		{
			if(sender != null)
			{
				sender.close();
			}

			if(socket != null)
			{
				socket.close();
			}
			
			nTimeout = 500;
			Util.Log( String.format("SettingsMenuComm::setSharedFolderValidation() - end") );
		}	
	}

	public void scanForMediaNow() throws Exception
	{
		// Sends the scan-now command with no payload. A non-error reply that carries arguments
		// counts as success, and nothing in it is read.
		OutputStream sender = null;
		Socket 	socket = null;
		bIsStop = false;
		try
		{
			Util.Log( String.format("SettingsMenuComm::scanForMediaNow()") );
			
			socket = super.Connection();
			byte[] msgId = CommandDefine.SNP_REQ_SETTINGS_MENU_SCAN_FOR_MEDIA_NOW;
			sender = super.snp_Send_packet(socket, msgId, null);
			
			CommandFormat.PacketFormat responsePacketFormat = snp_Recv_packet(socket, null);
			Util.Log("SettingsMenuComm::scanForMediaNow() check ");
			
			if( Arrays.equals(CommandDefine.SNP_RES_RETURN_ERROR, responsePacketFormat.mId))
			{
				getReturnError(responsePacketFormat.mArguments);
			}
			else if( responsePacketFormat.mArguments == null )
			{
				throw new Exception("requestPacketFormat.mArguments == null");
			}
			else
			{
				byte[] arguments = responsePacketFormat.mArguments;
				
	            if( arguments == null )
	            {
	            	throw new Exception("arguments == null");
	            }
	            Util.Log("*****");
				Util.Log("SettingsMenuComm::scanForMediaNow() end");
				Util.Log("*****");
	            bIsStop = false;
			}
		}
		catch (SocketTimeoutException st) {
			throw new SocketTimeoutException("TimeOut error.\n\nPlease try again.");
		}
		catch( Exception e )
		{
			Util.Log("SettingsMenuComm::scanForMediaNow() Error :" + e);
			throw e;	
		} 
		finally
		{
			if(sender != null)
			{
				sender.close();
			}

			if(socket != null)
			{
				socket.close();
			}
			
			nTimeout = 500;
			Util.Log( String.format("SettingsMenuComm::scanForMediaNow() - end") );
		}	
	}
}
