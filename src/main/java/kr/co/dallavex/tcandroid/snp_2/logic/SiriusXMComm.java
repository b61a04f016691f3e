package kr.co.dallavex.tcandroid.snp_2.logic;

import java.io.OutputStream;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.Hashtable;

import kr.co.dallavex.tcandroid.snp_2.OSNP2MainActivity;

public class SiriusXMComm extends SNP2TCPComm {

	public SiriusXMComm(OSNP2MainActivity mainActivity) {
		super(mainActivity);
	}
	
    public class UpCommingInfo
    {
    	public String strShowName = "";
    	public long lAiringStartTime = 0;
    	public long lAiringDuration = 0;
    	public String strShowDesc = "";
    	public String strTimeZone = "";
    }
    
    public class ChannelInfo
    {
    	public String strChannelName = "";
    	public String strChannelDesc = "";
    	public String strArtistName = "";
    	public String strArtistDesc = "";
    }
    
    public class ShowInfo
    {
    	public String strShowName = "";
    	public String strShowDesc = "";
    	public String strArtistName = "";
    	public String strExpires = "";
    	public long lRunningTime = 0;
    	public long lOriginallyAired = 0;
    	public String strChannelName = "";
    	public String strTimeZone = "";
    }
    
	// List of Search Result
	public void GetListInfo(SNP2_ITEM_LIST list) throws Exception {
		Socket nSocket = null;
		OutputStream nOutputStream = null;
		bIsStop = false;
		try {
			Util.Log(String.format("SiriusXMComm::GetListInfo()"));
			nSocket = Connection();
			if(list.nSelectType == 1) {
				list.setGobackData();
			}
			Util.Log("SiriusXMComm::GetListInfo() list.btListType = "+list.btListType);
			Util.Log("SiriusXMComm::GetListInfo() list.strGetItemId = "+list.strGetItemId);
			Util.Log("SiriusXMComm::GetListInfo() list.strGetItemName = "+list.strGetItemName);
			Util.Log("SiriusXMComm::GetListInfo() list.strLeftTitle = "+list.strLeftTitle);
			byte[] btSearchStringAsBytes = CommandFormat.makeBytesForString(list.strGetItemId);
			byte[] btSearchString2AsBytes = CommandFormat.makeBytesForString(list.strGetItemName);

			// These two lists are built locally without a request
			if(list.btListType == 98) {
				getOnDemandAndShowsListInfo(list);
				bIsStop = false;
				return;
			}
			if(list.btListType == 99) {
				getTopListInfo(list);
				bIsStop = false;
				return;
			}

			long nPacketBodyLength = 0;
			byte[] pPacketId = null;
			ByteBuffer pPacketBodyBuffer = null;
			switch (list.btListType) {
			case 1:
			case 3: {
				nPacketBodyLength = (Integer.SIZE / 8) * 2 + 1;
				pPacketBodyBuffer = ByteBuffer.allocate((int)nPacketBodyLength);
				pPacketId = CommandDefine.SNP_REQ_SIRIUSXM_LIST;
				pPacketBodyBuffer.put(list.btListType);
				pPacketBodyBuffer.put(CommandFormat.makeBytesForInt(list.nStartIndex, (Integer.SIZE / 8)));
				pPacketBodyBuffer.put(CommandFormat.makeBytesForInt(list.nListGetCount, (Integer.SIZE / 8)));
				break;
			}			

			case 2:
			case 10: {
				nPacketBodyLength = (Integer.SIZE / 8) * 2 + btSearchStringAsBytes.length +1;
				pPacketBodyBuffer = ByteBuffer.allocate((int)nPacketBodyLength);				
				pPacketId = CommandDefine.SNP_REQ_SIRIUSXM_LIST;
				pPacketBodyBuffer.put(list.btListType);
				pPacketBodyBuffer.put(CommandFormat.makeBytesForInt(list.nStartIndex, (Integer.SIZE / 8)));
				pPacketBodyBuffer.put(CommandFormat.makeBytesForInt(list.nListGetCount, (Integer.SIZE / 8)));
				pPacketBodyBuffer.put(btSearchStringAsBytes);
				break;
			}				
				
			case 4:
				nPacketBodyLength = (Integer.SIZE / 8) * 2 + 1 +1;
				pPacketBodyBuffer = ByteBuffer.allocate((int)nPacketBodyLength);				
				pPacketId = CommandDefine.SNP_REQ_SIRIUSXM_LIST;
				pPacketBodyBuffer.put(list.btListType);
				pPacketBodyBuffer.put(CommandFormat.makeBytesForInt(0, (Integer.SIZE / 8)));
				pPacketBodyBuffer.put(CommandFormat.makeBytesForInt(1000, (Integer.SIZE / 8)));
				pPacketBodyBuffer.put((byte)3);
				break;
				
			case 5:
			case 6:
			case 7:
				nPacketBodyLength = (Integer.SIZE / 8) * 2 + 1 +1;
				pPacketBodyBuffer = ByteBuffer.allocate((int)nPacketBodyLength);
				pPacketId = CommandDefine.SNP_REQ_SIRIUSXM_LIST;
				pPacketBodyBuffer.put(list.btListType);
				pPacketBodyBuffer.put(CommandFormat.makeBytesForInt(list.nStartIndex, (Integer.SIZE / 8)));
				pPacketBodyBuffer.put(CommandFormat.makeBytesForInt(list.nListGetCount, (Integer.SIZE / 8)));
				pPacketBodyBuffer.put((byte)1);
				break;
				
			case 8:
				nPacketBodyLength = (Integer.SIZE / 8) * 2 + btSearchStringAsBytes.length +btSearchString2AsBytes.length + 3;
				pPacketBodyBuffer = ByteBuffer.allocate((int)nPacketBodyLength);
				pPacketId = CommandDefine.SNP_REQ_SIRIUSXM_LIST;
				pPacketBodyBuffer.put(list.btListType);
				pPacketBodyBuffer.put(CommandFormat.makeBytesForInt(list.nStartIndex, (Integer.SIZE / 8)));
				pPacketBodyBuffer.put(CommandFormat.makeBytesForInt(list.nListGetCount, (Integer.SIZE / 8)));
				pPacketBodyBuffer.put(list.btShowListType);
				pPacketBodyBuffer.put((byte)1);
				pPacketBodyBuffer.put(btSearchStringAsBytes);
				pPacketBodyBuffer.put(btSearchString2AsBytes);
				break;
				
			case 9:
				nPacketBodyLength = (Integer.SIZE / 8) * 2 + btSearchStringAsBytes.length +btSearchString2AsBytes.length + 2;
				pPacketBodyBuffer = ByteBuffer.allocate((int)nPacketBodyLength);
				pPacketId = CommandDefine.SNP_REQ_SIRIUSXM_LIST;
				pPacketBodyBuffer.put(list.btListType);
				pPacketBodyBuffer.put(CommandFormat.makeBytesForInt(0, (Integer.SIZE / 8)));
				pPacketBodyBuffer.put(CommandFormat.makeBytesForInt(1000, (Integer.SIZE / 8)));
				pPacketBodyBuffer.put(btSearchStringAsBytes);
				pPacketBodyBuffer.put(btSearchString2AsBytes);
				pPacketBodyBuffer.put((byte)3);
				break;

			default:
				nPacketBodyLength = 0;
				pPacketId = CommandDefine.SNP_REQ_SIRIUSXM_LIST;
				break;
			}

			nOutputStream = snp_Send_packet(nSocket, pPacketId, pPacketBodyBuffer);
			CommandFormat.PacketFormat requestPacketFormat = snp_Recv_packet(nSocket, null);
			
			// check
			Util.Log("SiriusXMComm::GetListInfo() check ");
			if (Arrays.equals(CommandDefine.SNP_RES_RETURN_ERROR,
					requestPacketFormat.mId)) {
				getReturnError(requestPacketFormat.mArguments);
				return ;
			}

			// If invalid packet body has received then thread throw the
			// excepition.
			if (requestPacketFormat.mArguments == null) {
				throw new Exception("requestPacketFormat.mArguments == null");
			}

			byte[] arguments = requestPacketFormat.mArguments;
			if (arguments == null) {
				throw new Exception("arguments == null");
			}

			Util.Log("SiriusXMComm::GetListInfo() parsing ");
			list.btAlphaIndexFlag = 0;
			
			if (Arrays.equals(requestPacketFormat.mId, CommandDefine.SNP_RES_SIRIUSXM_CATEGORIES_LIST)) 
			{
				parsingCategoriesList(arguments, list);
			}
			else if (Arrays.equals(requestPacketFormat.mId, CommandDefine.SNP_RES_SIRIUSXM_CHANNELS_BY_CATEGORIES)) 
			{
				parsingChannelsByCategoriesList(arguments, list);
			}
			else if (Arrays.equals(requestPacketFormat.mId, CommandDefine.SNP_RES_SIRIUSXM_FEATURED_SHOWS_OR_SELECT_EPISODE_LIST)) 
			{
				parsingFeaturedShowsOrSelectEpisodeList(arguments, list);
			}
			else if (Arrays.equals(requestPacketFormat.mId, CommandDefine.SNP_RES_SIRIUSXM_ALL_SHOWS)) 
			{
				parsingAllShowsList(arguments, list);
			}
			else if (Arrays.equals(requestPacketFormat.mId, CommandDefine.SNP_RES_SIRIUSXM_SELECTED_CHANNEL_OR_CATEGORY_BY_SHOW_NAME)) 
			{
				parsingSelectedChannelOrCategoryByShowNameList(arguments, list);
			}
			else if (Arrays.equals(requestPacketFormat.mId, CommandDefine.SNP_RES_SIRIUSXM_START_NOW)) 
			{
				parsingStartNowList(arguments, list);
			}
			bIsStop = false;
			
		} catch (SocketTimeoutException exception) {
			throw new SocketTimeoutException("TimeOut error.\n\nPlease try again.");			
		}
		catch (Exception exception) {
			Util.Log("SiriusXMComm::GetListInfo() Error :"+exception);
			throw exception;
		}
		finally {
			if (nOutputStream != null)
				nOutputStream.close();
			if (nSocket != null)
				nSocket.close();
			nTimeout = 500;
			
			SetSearchResult(list, "SiriusXM");
			
			Util.Log(String.format("SiriusXMComm::GetListInfo() - end"));
		}
	}
	
	private void getTopListInfo(SNP2_ITEM_LIST list)
	{
		String[] strItemId = {"SiriusXM Favorites","Categories","Channels","Shows & On Demand"};
		list.strLeftTitle = "SiriusXM";
		
		for(int i =0;i<4;i++)
		{
			SNP2_ITEM detail = new SNP2_ITEM();
			detail.nNo = i;
			detail.strItemId = strItemId[i];
			detail.strItemName = strItemId[i];
			list.rows.add(detail);
			
			Util.Log(String.format("No : %d, [%s]", list.rows.get(i).nNo, list.rows.get(i).strItemName));
		}
	}
	
	private void getOnDemandAndShowsListInfo(SNP2_ITEM_LIST list)
	{
		String[] strItemId = {"Featured Shows","All Shows By Channel","All Shows By Category","All Shows By Show Name"};		
		
		for(int i =0;i<4;i++)
		{
			SNP2_ITEM detail = new SNP2_ITEM();
			detail.nNo = i;
			detail.strItemId = strItemId[i];
			detail.strItemName = strItemId[i];
			list.rows.add(detail);
			
			Util.Log(String.format("No : %d, [%s]", list.rows.get(i).nNo, list.rows.get(i).strItemName));
		}
	}
	
	private void parsingCategoriesList(byte[] arguments, SNP2_ITEM_LIST list)
	{
		CommandFormat.ReturnString stringItem = null;
		int nReturnOffset = 0;
		list.nListTotalCount = CommandFormat.makeIntForBytes(arguments, nReturnOffset, (Integer.SIZE / 8));
		nReturnOffset += (Integer.SIZE / 8);
		list.nListCount = CommandFormat.makeIntForBytes(arguments, nReturnOffset, (Integer.SIZE / 8));
		nReturnOffset += (Integer.SIZE / 8);
		list.nStartIndex = CommandFormat.makeIntForBytes(arguments, nReturnOffset, (Integer.SIZE / 8));
		nReturnOffset += (Integer.SIZE / 8);
		list.nListGetCount = CommandFormat.makeIntForBytes(arguments, nReturnOffset, (Integer.SIZE / 8));
		nReturnOffset += (Integer.SIZE / 8);
		
		
		for(int i =0;i<list.nListCount;i++)
		{
			SNP2_ITEM detail = new SNP2_ITEM();
			detail.nNo = i;
			stringItem = CommandFormat.makeStringForBytes(arguments, nReturnOffset);
			detail.strItemId = stringItem.mReturnString;
			nReturnOffset += stringItem.mReturnStringBytesLength;	
			stringItem = CommandFormat.makeStringForBytes(arguments, nReturnOffset);
			detail.strItemName = stringItem.mReturnString;
			nReturnOffset += stringItem.mReturnStringBytesLength;		
			
			detail.nNo = list.nStartIndex + i;
			list.rows.add(detail);
			
			Util.Log(String.format("%d, Item Id : [%s][%s]", detail.nNo, detail.strItemId, detail.strItemName));
		}
	}	

	private void parsingStartNowList(byte[] arguments, SNP2_ITEM_LIST list)
	{
		CommandFormat.ReturnString stringItem = null;
		int nReturnOffset = 0;
		list.nListTotalCount = CommandFormat.makeIntForBytes(arguments, nReturnOffset, (Integer.SIZE / 8));
		nReturnOffset += (Integer.SIZE / 8);
		list.nListCount = CommandFormat.makeIntForBytes(arguments, nReturnOffset, (Integer.SIZE / 8));
		nReturnOffset += (Integer.SIZE / 8);
		list.nStartIndex = CommandFormat.makeIntForBytes(arguments, nReturnOffset, (Integer.SIZE / 8));
		nReturnOffset += (Integer.SIZE / 8);
		list.nListGetCount = CommandFormat.makeIntForBytes(arguments, nReturnOffset, (Integer.SIZE / 8));
		nReturnOffset += (Integer.SIZE / 8);
		
		stringItem = CommandFormat.makeStringForBytes(arguments, nReturnOffset);
		list.strChannelId = stringItem.mReturnString;
		nReturnOffset += stringItem.mReturnStringBytesLength;	
		
		for(int i =0;i<list.nListCount;i++)
		{			
			SNP2_ITEM detail = new SNP2_ITEM();
			detail.nNo = i;
			
			detail.strItemId = list.strChannelId;

			stringItem = CommandFormat.makeStringForBytes(arguments, nReturnOffset);
			detail.strItemName = stringItem.mReturnString;
			nReturnOffset += stringItem.mReturnStringBytesLength;						
			
			stringItem = CommandFormat.makeStringForBytes(arguments, nReturnOffset);
			detail.strParentItemName = stringItem.mReturnString;
			nReturnOffset += stringItem.mReturnStringBytesLength;			
			
			detail.btStartNowAvailableType = arguments[nReturnOffset];
			nReturnOffset += 1;

			detail.lStartTime = CommandFormat.makeLongForBytes(arguments, nReturnOffset, (Long.SIZE / 8));
			nReturnOffset += (Long.SIZE / 8);

			detail.lStartTimeWithTimeZone = CommandFormat.makeLongForBytes(arguments, nReturnOffset, (Long.SIZE / 8));
			nReturnOffset += (Long.SIZE / 8);

			detail.nNo = list.nStartIndex + i;
			list.rows.add(detail);
			
			Util.Log(String.format("%d, Item Id : [%s], [%s]", detail.nNo, detail.strItemId, detail.strItemName));
		}
	}
	
	private void parsingChannelsByCategoriesList(byte[] arguments, SNP2_ITEM_LIST list)
	{
		CommandFormat.ReturnString stringItem = null;
		int nReturnOffset = 0;
		list.strLeftTitle = "All Channels";
		list.nListTotalCount = CommandFormat.makeIntForBytes(arguments, nReturnOffset, (Integer.SIZE / 8));
		nReturnOffset += (Integer.SIZE / 8);
		list.nListCount = CommandFormat.makeIntForBytes(arguments, nReturnOffset, (Integer.SIZE / 8));
		nReturnOffset += (Integer.SIZE / 8);
		list.nStartIndex = CommandFormat.makeIntForBytes(arguments, nReturnOffset, (Integer.SIZE / 8));
		nReturnOffset += (Integer.SIZE / 8);
		list.nListGetCount = CommandFormat.makeIntForBytes(arguments, nReturnOffset, (Integer.SIZE / 8));
		nReturnOffset += (Integer.SIZE / 8);

		int nCount = 0;
		int nCategoryCount = CommandFormat.makeIntForBytes(arguments, nReturnOffset, (Integer.SIZE / 8));
		nReturnOffset += (Integer.SIZE / 8);
		Util.Log("*--- nCategoryCount = "+nCategoryCount);
		for(int i =0;i<nCategoryCount;i++)
		{
			stringItem = CommandFormat.makeStringForBytes(arguments, nReturnOffset);
			String strCategoryName = stringItem.mReturnString;
			nReturnOffset += stringItem.mReturnStringBytesLength;
			int nChannelCount = CommandFormat.makeIntForBytes(arguments, nReturnOffset, (Integer.SIZE / 8));
			nReturnOffset += (Integer.SIZE / 8);
			
			Util.Log("*--- nChannelCount = "+nChannelCount);
			for(int j =0;j<nChannelCount;j++)
			{
				SNP2_ITEM detail = new SNP2_ITEM();

				detail.btArtworkType = arguments[nReturnOffset];
				nReturnOffset += 1;
				
				if(detail.btArtworkType ==1)
				{
					stringItem = CommandFormat.makeStringForBytes(arguments, nReturnOffset);
					detail.strURL = stringItem.mReturnString;
					nReturnOffset += stringItem.mReturnStringBytesLength;
				}
				else
				{
					detail.strURL = "";
				}
				
				stringItem = CommandFormat.makeStringForBytes(arguments, nReturnOffset);
				detail.strItemId = stringItem.mReturnString;
				nReturnOffset += stringItem.mReturnStringBytesLength;

				stringItem = CommandFormat.makeStringForBytes(arguments, nReturnOffset);
				detail.strItemName = stringItem.mReturnString;
				nReturnOffset += stringItem.mReturnStringBytesLength;
				
				stringItem = CommandFormat.makeStringForBytes(arguments, nReturnOffset);
				nReturnOffset += stringItem.mReturnStringBytesLength;
				
				stringItem = CommandFormat.makeStringForBytes(arguments, nReturnOffset);
				nReturnOffset += stringItem.mReturnStringBytesLength;
				
				detail.strCategoryName = strCategoryName;
				detail.nNo = list.nStartIndex+nCount++;
				list.rows.add(detail);

				Util.Log(String.format("%d, Item Id : [%s], [%s][%s]", detail.nNo, detail.strItemId, detail.strItemName, detail.strCategoryName));
			}
		}
	}
	
	private void parsingFeaturedShowsOrSelectEpisodeList(byte[] arguments, SNP2_ITEM_LIST list)
	{
		CommandFormat.ReturnString stringItem = null;
		int nReturnOffset = 0;
		if(list.btListType != 4)
			list.strLeftTitle = list.strGetItemName;
		else
			list.strLeftTitle = "Featured Shows";
		
		list.btListType = arguments[nReturnOffset];
		nReturnOffset += 1;
		
		stringItem = CommandFormat.makeStringForBytes(arguments, nReturnOffset);
		nReturnOffset += stringItem.mReturnStringBytesLength;		
		
		list.nListTotalCount = CommandFormat.makeIntForBytes(arguments, nReturnOffset, (Integer.SIZE / 8));
		nReturnOffset += (Integer.SIZE / 8);
		list.nListCount = CommandFormat.makeIntForBytes(arguments, nReturnOffset, (Integer.SIZE / 8));
		nReturnOffset += (Integer.SIZE / 8);
		list.nStartIndex = CommandFormat.makeIntForBytes(arguments, nReturnOffset, (Integer.SIZE / 8));
		nReturnOffset += (Integer.SIZE / 8);
		list.nListGetCount = CommandFormat.makeIntForBytes(arguments, nReturnOffset, (Integer.SIZE / 8));
		nReturnOffset += (Integer.SIZE / 8);

		byte btListType = arguments[nReturnOffset];
		
		nReturnOffset += 1;
		int nSubListTypeCount = 0;
		int nSubListDataCount = 0;		
		if(btListType == 3)
		{
			nSubListTypeCount = checkCount(CommandFormat.makeIntForBytes(arguments, nReturnOffset, (Integer.SIZE / 8)), arguments, nReturnOffset + (Integer.SIZE / 8));
			nReturnOffset += (Integer.SIZE / 8);
		}
		Util.Log("*--- nSubListTypeCount = "+nSubListTypeCount);
		int nCount = 0;
		for(int i =0;i<nSubListTypeCount;i++)
		{
			byte btSubListType = arguments[nReturnOffset];
			nReturnOffset += 1;			
			nSubListDataCount = checkCount(CommandFormat.makeIntForBytes(arguments, nReturnOffset, (Integer.SIZE / 8)), arguments, nReturnOffset + (Integer.SIZE / 8));
			nReturnOffset += (Integer.SIZE / 8);
			Util.Log(String.format("*--- Type : %d, nSubListDataCount = %d", btSubListType, nSubListDataCount));
			for(int j =0;j<nSubListDataCount;j++)
			{
				SNP2_ITEM detail = new SNP2_ITEM();
				detail.btDevideType = btSubListType;
				
				if(btSubListType == 0)
				{
					stringItem = CommandFormat.makeStringForBytes(arguments, nReturnOffset);
					detail.strItemName = stringItem.mReturnString;
					nReturnOffset += stringItem.mReturnStringBytesLength;		
					
					stringItem = CommandFormat.makeStringForBytes(arguments, nReturnOffset);
					detail.strParentItemName = stringItem.mReturnString;
					nReturnOffset += stringItem.mReturnStringBytesLength;						

					stringItem = CommandFormat.makeStringForBytes(arguments, nReturnOffset);
					detail.strItemId = stringItem.mReturnString;
					nReturnOffset += stringItem.mReturnStringBytesLength;											
				}
				else if(btSubListType == 1)
				{
					stringItem = CommandFormat.makeStringForBytes(arguments, nReturnOffset);
					detail.strItemId = stringItem.mReturnString;		
					nReturnOffset += stringItem.mReturnStringBytesLength;	
									
					stringItem = CommandFormat.makeStringForBytes(arguments, nReturnOffset);
					detail.strItemName = stringItem.mReturnString;		
					nReturnOffset += stringItem.mReturnStringBytesLength;		
										

					stringItem = CommandFormat.makeStringForBytes(arguments, nReturnOffset);
					detail.strParentItemName = stringItem.mReturnString;		
					nReturnOffset += stringItem.mReturnStringBytesLength;		
								
					stringItem = CommandFormat.makeStringForBytes(arguments, nReturnOffset);
					detail.strEtc1 = stringItem.mReturnString;		
					nReturnOffset += stringItem.mReturnStringBytesLength;		
										

					stringItem = CommandFormat.makeStringForBytes(arguments, nReturnOffset);
					detail.strEtc2 = stringItem.mReturnString;		
					nReturnOffset += stringItem.mReturnStringBytesLength;		
										
					nReturnOffset += 1;	
										
					stringItem = CommandFormat.makeStringForBytes(arguments, nReturnOffset);
					nReturnOffset += stringItem.mReturnStringBytesLength;
										
					nReturnOffset += (Long.SIZE / 8);	
					nReturnOffset += (Long.SIZE / 8);	
				}
				else if(btSubListType == 2)
				{
					stringItem = CommandFormat.makeStringForBytes(arguments, nReturnOffset);
					detail.strItemId = stringItem.mReturnString;
					nReturnOffset += stringItem.mReturnStringBytesLength;
					
					stringItem = CommandFormat.makeStringForBytes(arguments, nReturnOffset);
					detail.strItemName = stringItem.mReturnString;
					nReturnOffset += stringItem.mReturnStringBytesLength;
					
					stringItem = CommandFormat.makeStringForBytes(arguments, nReturnOffset);
					detail.strParentItemName = stringItem.mReturnString;
					nReturnOffset += stringItem.mReturnStringBytesLength;
					
					stringItem = CommandFormat.makeStringForBytes(arguments, nReturnOffset);
					detail.strEtc1 = stringItem.mReturnString;
					nReturnOffset += stringItem.mReturnStringBytesLength;
				}
				
				detail.nNo = list.nStartIndex+ nCount++;					
				list.rows.add(detail);

				Util.Log(String.format("%d, Item Id : [%s]", detail.nNo, detail.strItemId));
			}
		}
	}	
	
	private static int checkCount(int nCount, byte[] arguments, int nOffset)
	{
		if (nCount > arguments.length - nOffset)
			throw new IndexOutOfBoundsException("count " + nCount + " exceeds packet length");
		return nCount;
	}
	
	private void parsingAllShowsList(byte[] arguments, SNP2_ITEM_LIST list)
	{
		CommandFormat.ReturnString stringItem = null;
		int nReturnOffset = 0;
		
		list.nListTotalCount = CommandFormat.makeIntForBytes(arguments, nReturnOffset, (Integer.SIZE / 8));
		nReturnOffset += (Integer.SIZE / 8);
		list.nListCount = CommandFormat.makeIntForBytes(arguments, nReturnOffset, (Integer.SIZE / 8));
		nReturnOffset += (Integer.SIZE / 8);
		list.nStartIndex = CommandFormat.makeIntForBytes(arguments, nReturnOffset, (Integer.SIZE / 8));
		nReturnOffset += (Integer.SIZE / 8);
		list.nListGetCount = CommandFormat.makeIntForBytes(arguments, nReturnOffset, (Integer.SIZE / 8));
		nReturnOffset += (Integer.SIZE / 8);
		
		
		byte btListType = arguments[nReturnOffset];
		list.btListType = btListType;
		nReturnOffset += 1;		
		
		byte btShowIndexExsit = arguments[nReturnOffset];
		nReturnOffset += 1;
		list.btAlphaIndexFlag = btShowIndexExsit;
		if(btShowIndexExsit ==1)
		{
					
			int nIdxData = CommandFormat.makeIntForBytes(arguments, nReturnOffset, (Integer.SIZE / 8));
			nReturnOffset += (Integer.SIZE / 8);		
			
			StringBuffer sbIdxData = new StringBuffer();
			Hashtable<String, Integer> tIndexTable = new Hashtable<String, Integer>();
			for(int i =0;i<nIdxData;i++)
			{
				stringItem = CommandFormat.makeStringForBytes(arguments, nReturnOffset);
				String strIndexSection = stringItem.mReturnString;
				strIndexSection = strIndexSection.toUpperCase();
				
				nReturnOffset += stringItem.mReturnStringBytesLength;	
				
				int nCount = CommandFormat.makeIntForBytes(arguments, nReturnOffset, (Integer.SIZE / 8));
				nReturnOffset += (Integer.SIZE / 8);

				tIndexTable.put(strIndexSection, nCount);
				if(i ==0){
					sbIdxData.append("AlphaIndex Data: "+strIndexSection+":"+nCount+" | ");
				}else if(i == nIdxData-1){
					sbIdxData.append(strIndexSection+":"+nCount);
				}else{
					sbIdxData.append(strIndexSection+":"+nCount+" | ");
				}
			}
			
			Util.Log(String.format("[%s]", sbIdxData.toString()));
			
			SetAlphaIndexData(list, tIndexTable);
			
		}
		
		for(int i =0;i<list.nListCount;i++)
		{
			SNP2_ITEM detail = new SNP2_ITEM();
			detail.nNo = i;
			
			stringItem = CommandFormat.makeStringForBytes(arguments, nReturnOffset);
			detail.strItemId = stringItem.mReturnString;
			nReturnOffset += stringItem.mReturnStringBytesLength;						
			
			stringItem = CommandFormat.makeStringForBytes(arguments, nReturnOffset);
			detail.strItemName = stringItem.mReturnString;
			nReturnOffset += stringItem.mReturnStringBytesLength;						
			
			int nShowCount = CommandFormat.makeIntForBytes(arguments, nReturnOffset, (Integer.SIZE / 8));
			nReturnOffset += (Integer.SIZE / 8);
			
			detail.strParentItemName = String.format("%d Shows", nShowCount);

			detail.nNo = list.nStartIndex + i;
			list.rows.add(detail);
			Util.Log(String.format("%d, Item Id : [%s], [%s]", detail.nNo, detail.strItemId, detail.strItemName));
		}
	}
	
	private void parsingSelectedChannelOrCategoryByShowNameList(byte[] arguments, SNP2_ITEM_LIST list)
	{
		CommandFormat.ReturnString stringItem = null;
		int nReturnOffset = 0;
		
		list.nListTotalCount = CommandFormat.makeIntForBytes(arguments, nReturnOffset, (Integer.SIZE / 8));
		nReturnOffset += (Integer.SIZE / 8);
		list.nListCount = CommandFormat.makeIntForBytes(arguments, nReturnOffset, (Integer.SIZE / 8));
		nReturnOffset += (Integer.SIZE / 8);
		list.nStartIndex = CommandFormat.makeIntForBytes(arguments, nReturnOffset, (Integer.SIZE / 8));
		nReturnOffset += (Integer.SIZE / 8);
		list.nListGetCount = CommandFormat.makeIntForBytes(arguments, nReturnOffset, (Integer.SIZE / 8));
		nReturnOffset += (Integer.SIZE / 8);
		

		list.btShowListType = arguments[nReturnOffset];
		nReturnOffset += 1;				
		
		byte btShowIndexExsit = arguments[nReturnOffset];
		nReturnOffset += 1;		
		list.btAlphaIndexFlag = btShowIndexExsit;
		if(btShowIndexExsit ==1)
		{
					
			int nIdxData = CommandFormat.makeIntForBytes(arguments, nReturnOffset, (Integer.SIZE / 8));
			nReturnOffset += (Integer.SIZE / 8);								
			
			StringBuffer sbIdxData = new StringBuffer();
			Hashtable<String, Integer> tIndexTable = new Hashtable<String, Integer>();
			for(int i =0;i<nIdxData;i++)
			{
				stringItem = CommandFormat.makeStringForBytes(arguments, nReturnOffset);
				String strIndexSection = stringItem.mReturnString;
				strIndexSection = strIndexSection.toUpperCase();
				nReturnOffset += stringItem.mReturnStringBytesLength;	
				
				int nCount = CommandFormat.makeIntForBytes(arguments, nReturnOffset, (Integer.SIZE / 8));
				nReturnOffset += (Integer.SIZE / 8);
				
				tIndexTable.put(strIndexSection, nCount);
				if(i ==0){
					sbIdxData.append("AlphaIndex Data: "+strIndexSection+":"+nCount+" | ");
				}else if(i == nIdxData-1){
					sbIdxData.append(strIndexSection+":"+nCount);
				}else{
					sbIdxData.append(strIndexSection+":"+nCount+" | ");
				}
			}
			
			Util.Log(String.format("[%s]", sbIdxData.toString()));
			
			SetAlphaIndexData(list, tIndexTable);
		}
		
		switch (list.btShowListType) {
		case 0:
			list.strLeftTitle = "All Shows by Show Name";
			break;
		case 1:
			stringItem = CommandFormat.makeStringForBytes(arguments, nReturnOffset);
			list.strLeftTitle = list.strGetItemName +" by Show Name";
			nReturnOffset += stringItem.mReturnStringBytesLength;
			break;
		case 2:
			stringItem = CommandFormat.makeStringForBytes(arguments, nReturnOffset);
			list.strLeftTitle = list.strGetItemName +" by Show Name";
			nReturnOffset += stringItem.mReturnStringBytesLength;
			break;
		default:
			break;
		}
		
		
		for(int i =0;i<list.nListCount;i++)
		{
			SNP2_ITEM detail = new SNP2_ITEM();
			detail.nNo = i;
			
			stringItem = CommandFormat.makeStringForBytes(arguments, nReturnOffset);
			detail.strItemId = stringItem.mReturnString;
			nReturnOffset += stringItem.mReturnStringBytesLength;						
			
			stringItem = CommandFormat.makeStringForBytes(arguments, nReturnOffset);
			detail.strItemName = stringItem.mReturnString;
			nReturnOffset += stringItem.mReturnStringBytesLength;						
			
			byte btListType = arguments[nReturnOffset];
			nReturnOffset += 1;		
			
			int nCount = CommandFormat.makeIntForBytes(arguments, nReturnOffset, (Integer.SIZE / 8));
			nReturnOffset += (Integer.SIZE / 8);
			
			switch (btListType) {
			case 0:
				detail.strParentItemName = String.format("%d On Demand Episodes", nCount);
				break;
			case 1:
				detail.strParentItemName = "Now Playing";
				break;
			case 2:
				detail.strParentItemName = "Upcoming Guide Only";
				break;
			case 3:
				detail.strParentItemName = "Now Playing & On Demand Episode";
				break;
			default:
				break;
			}
			
			detail.nNo = list.nStartIndex + i;
			list.rows.add(detail);
			Util.Log(String.format("%d, Item Id : [%s], [%s]", detail.nNo, detail.strItemId, detail.strItemName));
		}		
			
		
	}	
	
	
	private void SetAlphaIndexData(SNP2_ITEM_LIST list, Hashtable<String, Integer> tIndexTable)
	{

		list.arrAlphaIndexCharsCnt.clear();
				
		String[] cIndexSection = {"+","#","A","B","C","D","E","F","G","H","I","J","K","L","M","N","O","P","Q","R","S","T","U","V","W","X","Y","Z"};
		
		StringBuffer sbIdxData = new StringBuffer();
		for(int i =0;i<cIndexSection.length;i++)
		{
			int nCount = 0;
			if(tIndexTable.containsKey(cIndexSection[i]))
			{
				nCount = tIndexTable.get(cIndexSection[i]).intValue();
			}else{
				// a missing section takes the offset of the next present one
				for(int j =i;j<cIndexSection.length;j++)
				{
					if(tIndexTable.containsKey(cIndexSection[j]))
					{
						nCount = tIndexTable.get(cIndexSection[j]).intValue();
						break;
					}
				}
			}
			list.arrAlphaIndexCharsCnt.add(nCount);
			sbIdxData.append(cIndexSection[i]+":"+nCount);
			if(i<(cIndexSection.length -1))
			{
				sbIdxData.append(" | ");
			}
		}
		
		Util.Log(String.format("[%s]", sbIdxData.toString()));
		
		sbIdxData = new StringBuffer();
		for(int i =0;i<list.arrAlphaIndexCharsCnt.size();i++)
		{
			int nCount = 0;
			if(i ==list.arrAlphaIndexCharsCnt.size()-1)
			{
				if(list.arrAlphaIndexCharsCnt.get(i).intValue() == 0)
				{
					nCount = 0;
				}
				else{
					nCount = 1;
				}
			}else
			{
				nCount = list.arrAlphaIndexCharsCnt.get(i+1).intValue() -list.arrAlphaIndexCharsCnt.get(i).intValue();
				if(nCount <0)
				{
					nCount = 1;
				}
			}			
			
			list.arrAlphaIndexCharsCnt.set(i, nCount);
			sbIdxData.append(cIndexSection[i]+":"+nCount);

			if(i<(list.arrAlphaIndexCharsCnt.size() - 1))
			{
				sbIdxData.append(" | ");
			}
		}		
		Util.Log(String.format("[%s]", sbIdxData.toString()));		
	
	
		list.arrAlphaIndexCharsCnt.add(0, 2);
	}
	
	public void PlayChannel(String strChannelId, SNP2_TRACK_INFO list) throws Exception {
		Socket nSocket = null;
		OutputStream nOutputStream = null;
		bIsStop = false;
		try {
			Util.Log("SiriusXMComm::PlayChannel()");
			nSocket = Connection();
			long nPacketBodyLength = 0;
			byte[] pPacketId = CommandDefine.SNP_REQ_SIRIUSXM_CHANNELS_LIST_ITEM_SELECT;
			
			Util.Log("SiriusXMComm::PlayChannel() strChannelId = " + strChannelId);
			byte[] strChannelIdBytes = CommandFormat.makeBytesForString(strChannelId);
			nPacketBodyLength = strChannelIdBytes.length;
			ByteBuffer pPacketBodyBuffer = ByteBuffer.allocate((int) nPacketBodyLength);
			pPacketBodyBuffer.put(strChannelIdBytes);
			pPacketBodyBuffer.flip();

			nOutputStream = snp_Send_packet(nSocket, pPacketId, pPacketBodyBuffer);

			CommandFormat.PacketFormat requestPacketFormat = snp_Recv_packet(nSocket, null);

			
			// check
			Util.Log("SiriusXMComm::PlayChannel() parsing ");
			if (Arrays.equals(CommandDefine.SNP_RES_RETURN_ERROR, requestPacketFormat.mId)) {
				getReturnError(requestPacketFormat.mArguments);
				return;
			}

			// If invalid packet body has received then thread throw the
			// excepition.
			if (requestPacketFormat.mArguments == null) {
				throw new Exception("requestPacketFormat.mArguments == null");
			}

			byte[] arguments = requestPacketFormat.mArguments;
			if (arguments == null) {
				throw new Exception("arguments == null");
			}
			bIsStop = false;

		} catch (SocketTimeoutException exception) {
			throw new SocketTimeoutException("TimeOut error.\n\nPlease try again.");			
		} catch (Exception exception) {
			Util.Log("SiriusXMComm::PlayChannel() Error :" + exception);
			throw exception;
		} finally {
			if (nOutputStream != null)
				nOutputStream.close();
			if (nSocket != null)
				nSocket.close();
			nTimeout = 500;
			Util.Log(String.format("SiriusXMComm::PlayChannel() - end"));
		}

	}
	public void PlayToNewChannel(String strChannelId, SNP2_TRACK_INFO list) throws Exception {
		Socket nSocket = null;
		OutputStream nOutputStream = null;
		bIsStop = false;
		try {
			Util.Log("SiriusXMComm::PlayToNewChannel()");
			nSocket = Connection();
			long nPacketBodyLength = 0;
			byte[] pPacketId = CommandDefine.SNP_REQ_SIRIUSXM_TUNE_TO_NEW_CHANNEL;
			Util.Log("SiriusXMComm::PlayToNewChannel() strChannelId = " + strChannelId);
			byte[] strChannelIdBytes = CommandFormat.makeBytesForString(strChannelId);
			nPacketBodyLength = strChannelIdBytes.length+1;

			ByteBuffer pPacketBodyBuffer = ByteBuffer.allocate((int) nPacketBodyLength);
			pPacketBodyBuffer.put((byte)0);
			pPacketBodyBuffer.put(strChannelIdBytes);
			pPacketBodyBuffer.flip();

			nOutputStream = snp_Send_packet(nSocket, pPacketId, pPacketBodyBuffer);

			CommandFormat.PacketFormat requestPacketFormat = snp_Recv_packet(nSocket, null);

			// check
			Util.Log("SiriusXMComm::PlayToNewChannel() parsing ");
			if (Arrays.equals(CommandDefine.SNP_RES_RETURN_ERROR, requestPacketFormat.mId)) {
				getReturnError(requestPacketFormat.mArguments);
				return;
			}

			// If invalid packet body has received then thread throw the
			// excepition.
			if (requestPacketFormat.mArguments == null) {
				throw new Exception("requestPacketFormat.mArguments == null");
			}

			byte[] arguments = requestPacketFormat.mArguments;
			if (arguments == null) {
				throw new Exception("arguments == null");
			}
			bIsStop = false;

		} catch (SocketTimeoutException exception) {
			throw new SocketTimeoutException("TimeOut error.\n\nPlease try again.");			
		} catch (Exception exception) {
			Util.Log("SiriusXMComm::PlayToNewChannel() Error :" + exception);
			throw exception;
		} finally {
			if (nOutputStream != null)
				nOutputStream.close();
			if (nSocket != null)
				nSocket.close();
			nTimeout = 500;
			Util.Log(String.format("SiriusXMComm::PlayToNewChannel() - end"));
		}

	}
	
	public void PlayToNewChannel(byte btPlayType, SNP2_ITEM_LIST list, SNP2_TRACK_INFO trackInfo) throws Exception {
		Socket nSocket = null;
		OutputStream nOutputStream = null;
		bIsStop = false;
		try {
			Util.Log("SiriusXMComm::PlayToNewChannel()");
			nSocket = Connection();
			byte[] pPacketId = CommandDefine.SNP_REQ_SIRIUSXM_TUNE_TO_NEW_CHANNEL;

			Util.Log("SiriusXMComm::PlayToNewChannel() list.strShowId = " + list.strShowId);
			Util.Log("SiriusXMComm::PlayToNewChannel() list.strChannelId = " + list.strChannelId);
			Util.Log("SiriusXMComm::PlayToNewChannel() list.strAccessControlKey = " + list.strAccessControlKey);

			ByteBuffer pPacketBodyBuffer = null;
			switch(btPlayType)
			{
			case '\u0000':
			
				byte[] strChannelIdBytes = CommandFormat.makeBytesForString(list.strChannelId);
				pPacketBodyBuffer = ByteBuffer.allocate(1 + strChannelIdBytes.length);
				pPacketBodyBuffer.put(btPlayType);
				pPacketBodyBuffer.put(strChannelIdBytes);				
				
				break;
				
			case 1:
				strChannelIdBytes = CommandFormat.makeBytesForString(list.strChannelId);
				byte[] strAccessControlKeyBytes = CommandFormat.makeBytesForString(list.strAccessControlKey);
				byte[] strShowIdBytes = CommandFormat.makeBytesForString(list.strShowId);
				pPacketBodyBuffer = ByteBuffer.allocate(1 + strChannelIdBytes.length + strAccessControlKeyBytes.length +strShowIdBytes.length);
				pPacketBodyBuffer.put(btPlayType);
				pPacketBodyBuffer.put(strChannelIdBytes);
				pPacketBodyBuffer.put(strAccessControlKeyBytes);
				pPacketBodyBuffer.put(strShowIdBytes);				
				
				
				break;				
			}
			pPacketBodyBuffer.flip();

			nOutputStream = snp_Send_packet(nSocket, pPacketId, pPacketBodyBuffer);

			CommandFormat.PacketFormat requestPacketFormat = snp_Recv_packet(nSocket, null);

			// check
			Util.Log("SiriusXMComm::PlayToNewChannel() parsing ");
			if (Arrays.equals(CommandDefine.SNP_RES_RETURN_ERROR, requestPacketFormat.mId)) {
				getReturnError(requestPacketFormat.mArguments);
				return;
			}

			// If invalid packet body has received then thread throw the
			// excepition.
			if (requestPacketFormat.mArguments == null) {
				throw new Exception("requestPacketFormat.mArguments == null");
			}

			byte[] arguments = requestPacketFormat.mArguments;
			if (arguments == null) {
				throw new Exception("arguments == null");
			}
			bIsStop = false;

		} catch (SocketTimeoutException exception) {
			throw new SocketTimeoutException("TimeOut error.\n\nPlease try again.");			
		} catch (Exception exception) {
			Util.Log("SiriusXMComm::PlayToNewChannel() Error :" + exception);
			throw exception;
		} finally {
			if (nOutputStream != null)
				nOutputStream.close();
			if (nSocket != null)
				nSocket.close();
			nTimeout = 500;
			Util.Log(String.format("SiriusXMComm::PlayToNewChannel() - end"));
		}

	}
	public void AddToFavorites(String strChannelId, String strChannelName) throws Exception {
		Socket nSocket = null;
		OutputStream nOutputStream = null;
		bIsStop = false;
		try {
			Util.Log("SiriusXMComm::AddToFavorites()");
			nSocket = Connection();
			long nPacketBodyLength = 0;
			byte[] pPacketId = CommandDefine.SNP_REQ_SIRIUSXM_CHANNELS_LIST_ITEM_HOLD;			
			Util.Log("SiriusXMComm::PlayChannel() strChannelId = " + strChannelId);
			Util.Log("SiriusXMComm::PlayChannel() strChannelName = " + strChannelName);
			byte[] strChannelIdBytes = CommandFormat.makeBytesForString(strChannelId);
			byte[] strChannelNameBytes = CommandFormat.makeBytesForString(strChannelName);
			nPacketBodyLength = strChannelIdBytes.length+1 + strChannelNameBytes.length;
			ByteBuffer pPacketBodyBuffer = ByteBuffer.allocate((int) nPacketBodyLength);
			pPacketBodyBuffer.put(strChannelIdBytes);
			pPacketBodyBuffer.put((byte)1);
			pPacketBodyBuffer.put(strChannelNameBytes);
			pPacketBodyBuffer.flip();

			nOutputStream = snp_Send_packet(nSocket, pPacketId, pPacketBodyBuffer);

			CommandFormat.PacketFormat requestPacketFormat = snp_Recv_packet(nSocket, null);

			
			// check
			Util.Log("SiriusXMComm::AddToFavorites() parsing ");
			if (Arrays.equals(CommandDefine.SNP_RES_RETURN_ERROR, requestPacketFormat.mId)) {
				getReturnError(requestPacketFormat.mArguments);
				return;
			}
			bIsStop = false;

		} catch (SocketTimeoutException exception) {
			throw new SocketTimeoutException("TimeOut error.\n\nPlease try again.");			
		} catch (Exception exception) {
			Util.Log("SiriusXMComm::AddToFavorites() Error :" + exception);
			throw exception;
		} finally {
			if (nOutputStream != null)
				nOutputStream.close();
			if (nSocket != null)
				nSocket.close();
			nTimeout = 500;
			Util.Log(String.format("SiriusXMComm::AddToFavorites() - end"));
		}

	}
	public void GetChannelInfo(String strChannelId, ChannelInfo channelInfo) throws Exception {
		Socket nSocket = null;
		OutputStream nOutputStream = null;
		bIsStop = false;
		try {
			Util.Log("SiriusXMComm::GetChannelInfo()");
			nSocket = Connection();
			long nPacketBodyLength = 0;
			byte[] pPacketId = CommandDefine.SNP_REQ_SIRIUSXM_CHANNELS_LIST_ITEM_HOLD;			
			Util.Log("SiriusXMComm::GetChannelInfo() strChannelId = " + strChannelId);						
			byte[] strChannelIdBytes = CommandFormat.makeBytesForString(strChannelId);
			
			nPacketBodyLength = strChannelIdBytes.length+1;
			ByteBuffer pPacketBodyBuffer = ByteBuffer.allocate((int) nPacketBodyLength);
			pPacketBodyBuffer.put(strChannelIdBytes);
			pPacketBodyBuffer.put((byte)2);
			pPacketBodyBuffer.flip();

			nOutputStream = snp_Send_packet(nSocket, pPacketId, pPacketBodyBuffer);

			CommandFormat.PacketFormat requestPacketFormat = snp_Recv_packet(nSocket, null);

			
			// check
			Util.Log("SiriusXMComm::GetChannelInfo() parsing ");
			if (Arrays.equals(CommandDefine.SNP_RES_RETURN_ERROR, requestPacketFormat.mId)) {
				getReturnError(requestPacketFormat.mArguments);
				return;
			}

			// If invalid packet body has received then thread throw the
			// excepition.
			if (requestPacketFormat.mArguments == null) {
				throw new Exception("requestPacketFormat.mArguments == null");
			}

			byte[] arguments = requestPacketFormat.mArguments;
			if (arguments == null) {
				throw new Exception("arguments == null");
			}
			
			CommandFormat.ReturnString stringItem = null;
			int nReturnOffset = 0;

			stringItem = CommandFormat.makeStringForBytes(arguments, nReturnOffset);
			channelInfo.strChannelName = stringItem.mReturnString;
			nReturnOffset += stringItem.mReturnStringBytesLength;		

			stringItem = CommandFormat.makeStringForBytes(arguments, nReturnOffset);
			channelInfo.strChannelDesc = stringItem.mReturnString;
			nReturnOffset += stringItem.mReturnStringBytesLength;
			
			stringItem = CommandFormat.makeStringForBytes(arguments, nReturnOffset);
			channelInfo.strArtistName = stringItem.mReturnString;
			nReturnOffset += stringItem.mReturnStringBytesLength;	
			
			stringItem = CommandFormat.makeStringForBytes(arguments, nReturnOffset);
			channelInfo.strArtistDesc = stringItem.mReturnString;
			nReturnOffset += stringItem.mReturnStringBytesLength;		
			
			Util.Log("Channel Name: " + channelInfo.strChannelName);						
			Util.Log("Channel Description: " + channelInfo.strChannelDesc);						
			Util.Log("Artist Name: " + channelInfo.strArtistName);						
			Util.Log("Artist Description: " + channelInfo.strArtistDesc);						
			bIsStop = false;
			
		} catch (SocketTimeoutException exception) {
			throw new SocketTimeoutException("TimeOut error.\n\nPlease try again.");			
		} catch (Exception exception) {
			Util.Log("SiriusXMComm::GetChannelInfo() Error :" + exception);
			throw exception;
		} finally {
			if (nOutputStream != null)
				nOutputStream.close();
			if (nSocket != null)
				nSocket.close();
			nTimeout = 500;
			Util.Log(String.format("SiriusXMComm::GetChannelInfo() - end"));
		}

	}
	public void PlayTrack(byte btPlayType, SNP2_ITEM_LIST list, SNP2_TRACK_INFO trackInfo) throws Exception {
		Socket nSocket = null;
		OutputStream nOutputStream = null;
		bIsStop = false;
		try {
			Util.Log("SiriusXMComm::PlayTrack()");
			nSocket = Connection();
			byte[] pPacketId = CommandDefine.SNP_REQ_SIRIUSXM_FEATURED_SHOWS_OR_SELECT_EPISODE_LIST_ITEM_SELECT2;

			Util.Log("SiriusXMComm::PlayTrack() list.strShowId = " + list.strShowId);
			Util.Log("SiriusXMComm::PlayTrack() list.strChannelId = " + list.strChannelId);
			Util.Log("SiriusXMComm::PlayTrack() list.strAccessControlKey = " + list.strAccessControlKey);

			ByteBuffer pPacketBodyBuffer = null;
			switch(btPlayType)
			{
			case '\u0000':
			
				byte[] strChannelIdBytes = CommandFormat.makeBytesForString(list.strChannelId);
				pPacketBodyBuffer = ByteBuffer.allocate(1 + strChannelIdBytes.length);
				pPacketBodyBuffer.put(btPlayType);
				pPacketBodyBuffer.put(strChannelIdBytes);				
				
				break;
				
			case 1:
				strChannelIdBytes = CommandFormat.makeBytesForString(list.strChannelId);
				byte[] strAccessControlKeyBytes = CommandFormat.makeBytesForString(list.strAccessControlKey);
				byte[] strShowIdBytes = CommandFormat.makeBytesForString(list.strShowId);
				pPacketBodyBuffer = ByteBuffer.allocate(1 + strChannelIdBytes.length + strAccessControlKeyBytes.length +strShowIdBytes.length);
				pPacketBodyBuffer.put(btPlayType);
				pPacketBodyBuffer.put(strChannelIdBytes);
				pPacketBodyBuffer.put(strAccessControlKeyBytes);
				pPacketBodyBuffer.put(strShowIdBytes);				
				
				
				break;				
			}
			pPacketBodyBuffer.flip();

			nOutputStream = snp_Send_packet(nSocket, pPacketId, pPacketBodyBuffer);

			CommandFormat.PacketFormat requestPacketFormat = snp_Recv_packet(nSocket, null);

			// check
			Util.Log("SiriusXMComm::PlayTrack() parsing ");
			if (Arrays.equals(CommandDefine.SNP_RES_RETURN_ERROR, requestPacketFormat.mId)) {
				getReturnError(requestPacketFormat.mArguments);
				return;
			}

			// If invalid packet body has received then thread throw the
			// excepition.
			if (requestPacketFormat.mArguments == null) {
				throw new Exception("requestPacketFormat.mArguments == null");
			}

			byte[] arguments = requestPacketFormat.mArguments;
			if (arguments == null) {
				throw new Exception("arguments == null");
			}
			bIsStop = false;

		} catch (SocketTimeoutException exception) {
			throw new SocketTimeoutException("TimeOut error.\n\nPlease try again.");			
		} catch (Exception exception) {
			Util.Log("SiriusXMComm::PlayTrack() Error :" + exception);
			throw exception;
		} finally {
			if (nOutputStream != null)
				nOutputStream.close();
			if (nSocket != null)
				nSocket.close();
			nTimeout = 500;
			Util.Log(String.format("SiriusXMComm::PlayTrack() - end"));
		}

	}
	public void GetUpCommingInfo(String strShowId, String strShowDesc, UpCommingInfo list) throws Exception {
		Socket nSocket = null;
		OutputStream nOutputStream = null;
		bIsStop = false;
		try {
			Util.Log("SiriusXMComm::UpCommingInfo()");
			nSocket = Connection();
			long nPacketBodyLength = 0;
			byte[] pPacketId = CommandDefine.SNP_REQ_SIRIUSXM_FEATURED_SHOWS_OR_SELECT_EPISODE_LIST_ITEM_SELECT2;			
			Util.Log("SiriusXMComm::UpCommingInfo() strShowId = " + strShowId);						
			byte[] strShowIdBytes = CommandFormat.makeBytesForString(strShowId);
			byte[] strShowDescBytes = CommandFormat.makeBytesForString(strShowDesc);
			
			nPacketBodyLength = strShowIdBytes.length +1 + strShowDescBytes.length;
			ByteBuffer pPacketBodyBuffer = ByteBuffer.allocate((int) nPacketBodyLength);
			pPacketBodyBuffer.put((byte)2);
			pPacketBodyBuffer.put(strShowIdBytes);
			pPacketBodyBuffer.put(strShowDescBytes);
			pPacketBodyBuffer.flip();

			nOutputStream = snp_Send_packet(nSocket, pPacketId, pPacketBodyBuffer);

			CommandFormat.PacketFormat requestPacketFormat = snp_Recv_packet(nSocket, null);

			
			// check
			Util.Log("SiriusXMComm::UpCommingInfo() parsing ");
			if (Arrays.equals(CommandDefine.SNP_RES_RETURN_ERROR, requestPacketFormat.mId)) {
				getReturnError(requestPacketFormat.mArguments);
				return;
			}

			// If invalid packet body has received then thread throw the
			// excepition.
			if (requestPacketFormat.mArguments == null) {
				throw new Exception("requestPacketFormat.mArguments == null");
			}

			byte[] arguments = requestPacketFormat.mArguments;
			if (arguments == null) {
				throw new Exception("arguments == null");
			}
			
			CommandFormat.ReturnString stringItem = null;
			int nReturnOffset = 0;

			stringItem = CommandFormat.makeStringForBytes(arguments, nReturnOffset);
			list.strShowName = stringItem.mReturnString;
			nReturnOffset += stringItem.mReturnStringBytesLength;		

			list.lAiringStartTime = CommandFormat.makeLongForBytes(arguments, nReturnOffset, (Long.SIZE / 8));
			nReturnOffset += (Long.SIZE / 8);

			list.lAiringStartTime = CommandFormat.makeLongForBytes(arguments, nReturnOffset, (Long.SIZE / 8));
			nReturnOffset += (Long.SIZE / 8);
			
			list.lAiringDuration = CommandFormat.makeLongForBytes(arguments, nReturnOffset, (Long.SIZE / 8));
			nReturnOffset += (Long.SIZE / 8);

			stringItem = CommandFormat.makeStringForBytes(arguments, nReturnOffset);
			list.strShowDesc = stringItem.mReturnString;
			nReturnOffset += stringItem.mReturnStringBytesLength;		
			
			Util.Log("Show Name: " + list.strShowName);						
			Util.Log("Airing Start Time: " + list.lAiringStartTime);						
			Util.Log("Airing Duration: " + list.lAiringDuration);						
			Util.Log("Show Description: " + list.strShowDesc);						
			bIsStop = false;
			
		} catch (SocketTimeoutException exception) {
			throw new SocketTimeoutException("TimeOut error.\n\nPlease try again.");			
		} catch (Exception exception) {
			Util.Log("SiriusXMComm::UpCommingInfo() Error :" + exception);
			throw exception;
		} finally {
			if (nOutputStream != null)
				nOutputStream.close();
			if (nSocket != null)
				nSocket.close();
			nTimeout = 500;
			Util.Log(String.format("SiriusXMComm::UpCommingInfo() - end"));
		}
	}
	public void GetFilterList(SNP2_ITEM_LIST list) throws Exception {
		Socket nSocket = null;
		OutputStream nOutputStream = null;
		bIsStop = false;
		try {
			Util.Log(String.format("SiriusXMComm::GetFilterList()"));
			nSocket = Connection();
			nOutputStream = snp_Send_packet(nSocket, CommandDefine.SNP_REQ_SIRIUSXM_GET_FILTER, null);
			CommandFormat.PacketFormat requestPacketFormat = snp_Recv_packet(nSocket, null);
			
			// check
			Util.Log("SiriusXMComm::GetFilterList() check ");
			if (Arrays.equals(CommandDefine.SNP_RES_RETURN_ERROR,
					requestPacketFormat.mId)) {
				getReturnError(requestPacketFormat.mArguments);
				return ;
			}

			// If invalid packet body has received then thread throw the
			// excepition.
			if (requestPacketFormat.mArguments == null) {
				throw new Exception("requestPacketFormat.mArguments == null");
			}

			byte[] arguments = requestPacketFormat.mArguments;
			if (arguments == null) {
				throw new Exception("arguments == null");
			}

			Util.Log("SiriusXMComm::GetFilterList() parsing ");
			byte btPrefsVal = arguments[0];
			
			Util.Log(String.format("SNP_RES_SIRIUSXM_GET_FILTER -- : %d, 0x%02X", btPrefsVal, btPrefsVal));
			
			Integer[] btPrefsAry = {0, 0, 0};
			if((btPrefsVal &0) > 0)
			{
				btPrefsAry[0] = 0;
				btPrefsAry[1] = 0;
				btPrefsAry[2] = 0;
			}
			if((btPrefsVal &1) > 0)
			{
				btPrefsAry[0] = 1;
			}
			if((btPrefsVal &2) > 0)
			{
				btPrefsAry[1] = 1;
			}
			if((btPrefsVal &4) > 0)
			{
				btPrefsAry[2] = 1;
			}					
		
			String[] strItemId = {"Now Playing","On Demand","Upcoming"};		
			
			for(int i =0;i<3;i++)
			{
				SNP2_ITEM detail = new SNP2_ITEM();
				detail.nNo = i;
				detail.strItemId = strItemId[i];
				detail.strItemName = strItemId[i];	
				detail.btDevideType = (byte)btPrefsAry[i].intValue();

				list.rows.add(detail);				
				Util.Log(String.format("%d, Item Id : [%s], [%s]", detail.nNo, detail.strItemId, detail.strItemName));
			}			
			bIsStop = false;
			
		} catch (SocketTimeoutException exception) {
			throw new SocketTimeoutException("TimeOut error.\n\nPlease try again.");			
		} catch (Exception exception) {
			Util.Log("SiriusXMComm::GetFilterList() Error :"+exception);
			throw exception;
		} finally {
			if (nOutputStream != null)
				nOutputStream.close();
			if (nSocket != null)
				nSocket.close();
			nTimeout = 500;
			Util.Log(String.format("SiriusXMComm::GetFilterList() - end"));
		}		
		
	}
	public void SetFilter(boolean uiVal_00, boolean uiVal_01, boolean uiVal_02) throws Exception {
		
		Socket nSocket = null;
		OutputStream nOutputStream = null;
		bIsStop = false;
		try {
			Util.Log(String.format("SiriusXMComm::SetFilter()"));
			nSocket = Connection();
			byte btPrfsVal = 0;
			btPrfsVal = uiVal_00 ? (byte)1:0;
			btPrfsVal = uiVal_01 ? (byte)(btPrfsVal +2):btPrfsVal;
			btPrfsVal = uiVal_02 ? (byte)(btPrfsVal +4):btPrfsVal;
			ByteBuffer packetBodyBuffer;
			
			packetBodyBuffer = ByteBuffer.allocate(1);
			packetBodyBuffer.put(btPrfsVal);		
			packetBodyBuffer.flip();
			
			nOutputStream = snp_Send_packet(nSocket, CommandDefine.SNP_REQ_SIRIUSXM_SET_FILTER, packetBodyBuffer);
			CommandFormat.PacketFormat requestPacketFormat = snp_Recv_packet(nSocket, null);
			
			// check
			Util.Log("SiriusXMComm::SetFilter() check ");
			if (Arrays.equals(CommandDefine.SNP_RES_RETURN_ERROR,
					requestPacketFormat.mId)) {
				getReturnError(requestPacketFormat.mArguments);
				return ;
			}			
			bIsStop = false;
		} catch (SocketTimeoutException exception) {
			throw new SocketTimeoutException("TimeOut error.\n\nPlease try again.");			
		} catch (Exception exception) {
			Util.Log("SiriusXMComm::SetFilter() Error :"+exception);
			throw exception;
		} finally {
			if (nOutputStream != null)
				nOutputStream.close();
			if (nSocket != null)
				nSocket.close();
			nTimeout = 500;
			Util.Log(String.format("SiriusXMComm::SetFilter() - end"));
		}
	}
	public void GetShowInfo(String strShowId, String strShowDesc, ShowInfo list) throws Exception {
		Socket nSocket = null;
		OutputStream nOutputStream = null;
		bIsStop = false;
		try {
			Util.Log("SiriusXMComm::GetShowInfo()");
			nSocket = Connection();
			long nPacketBodyLength = 0;
			byte[] pPacketId = CommandDefine.SNP_REQ_SIRIUSXM_FEATURED_SHOWS_OR_SELECT_EPISODE_LIST_ITEM_HOLD;			
			Util.Log("SiriusXMComm::UpCommingInfo() strShowId = " + strShowId);						
			byte[] strShowIdBytes = CommandFormat.makeBytesForString(strShowId);
			byte[] strShowDescBytes = CommandFormat.makeBytesForString(strShowDesc);
			
			nPacketBodyLength = strShowIdBytes.length +1 + strShowDescBytes.length;
			ByteBuffer pPacketBodyBuffer = ByteBuffer.allocate((int) nPacketBodyLength);
			pPacketBodyBuffer.put((byte)1);
			pPacketBodyBuffer.put(strShowIdBytes);
			pPacketBodyBuffer.put(strShowDescBytes);
			pPacketBodyBuffer.flip();

			nOutputStream = snp_Send_packet(nSocket, pPacketId, pPacketBodyBuffer);

			CommandFormat.PacketFormat requestPacketFormat = snp_Recv_packet(nSocket, null);

			
			// check
			Util.Log("SiriusXMComm::GetShowInfo() parsing ");
			if (Arrays.equals(CommandDefine.SNP_RES_RETURN_ERROR, requestPacketFormat.mId)) {
				getReturnError(requestPacketFormat.mArguments);
				return;
			}

			// If invalid packet body has received then thread throw the
			// excepition.
			if (requestPacketFormat.mArguments == null) {
				throw new Exception("requestPacketFormat.mArguments == null");
			}

			byte[] arguments = requestPacketFormat.mArguments;
			if (arguments == null) {
				throw new Exception("arguments == null");
			}
			
			CommandFormat.ReturnString stringItem = null;
			int nReturnOffset = 0;

			stringItem = CommandFormat.makeStringForBytes(arguments, nReturnOffset);
			list.strShowName = stringItem.mReturnString;
			nReturnOffset += stringItem.mReturnStringBytesLength;		

			stringItem = CommandFormat.makeStringForBytes(arguments, nReturnOffset);
			list.strShowDesc = stringItem.mReturnString;
			nReturnOffset += stringItem.mReturnStringBytesLength;		
			
			stringItem = CommandFormat.makeStringForBytes(arguments, nReturnOffset);
			list.strArtistName = stringItem.mReturnString;
			nReturnOffset += stringItem.mReturnStringBytesLength;		
			
			stringItem = CommandFormat.makeStringForBytes(arguments, nReturnOffset);
			list.strExpires = stringItem.mReturnString;
			nReturnOffset += stringItem.mReturnStringBytesLength;		

			list.lRunningTime = CommandFormat.makeLongForBytes(arguments, nReturnOffset, (Long.SIZE / 8));
			nReturnOffset += (Long.SIZE / 8);

			list.lOriginallyAired = CommandFormat.makeLongForBytes(arguments, nReturnOffset, (Long.SIZE / 8));
			nReturnOffset += (Long.SIZE / 8);

			list.lOriginallyAired = CommandFormat.makeLongForBytes(arguments, nReturnOffset, (Long.SIZE / 8));
			nReturnOffset += (Long.SIZE / 8);

			stringItem = CommandFormat.makeStringForBytes(arguments, nReturnOffset);
			list.strChannelName = stringItem.mReturnString;
			nReturnOffset += stringItem.mReturnStringBytesLength;		
			
			Util.Log("Show Name: " + list.strShowName);						
			Util.Log("Show Desc.: " + list.strShowDesc);						
			Util.Log("Artist Name: " + list.strArtistName);						
			Util.Log("Expires: " + list.strExpires);						
			Util.Log("lRunningTime: " + list.lRunningTime);						
			Util.Log("lOriginallyAired: " + list.lOriginallyAired);						
			Util.Log("strChannelName: " + list.strChannelName);						
			bIsStop = false;
			
		} catch (SocketTimeoutException exception) {
			throw new SocketTimeoutException("TimeOut error.\n\nPlease try again.");			
		} catch (Exception exception) {
			Util.Log("SiriusXMComm::GetShowInfo() Error :" + exception);
			throw exception;
		} finally {
			if (nOutputStream != null)
				nOutputStream.close();
			if (nSocket != null)
				nSocket.close();
			nTimeout = 500;
			Util.Log(String.format("SiriusXMComm::GetShowInfo() - end"));
		}
	}
	public void NowPlayingSetControl(byte btPlayType) throws Exception {
		Socket nSocket = null;
		OutputStream nOutputStream = null;
		bIsStop = false;
		try {
			Util.Log("SiriusXMComm::NowPlayingSetControl()");
			nSocket = Connection();
			long nPacketBodyLength = 0;
			byte[] pPacketId = CommandDefine.SNP_REQ_SIRIUSXM_NOW_PLAYING_SET_CONTROL;
			nPacketBodyLength = 1;
			ByteBuffer pPacketBodyBuffer = ByteBuffer.allocate((int)nPacketBodyLength);
		
			pPacketBodyBuffer.put(btPlayType);
			pPacketBodyBuffer.flip();

			nOutputStream = snp_Send_packet(nSocket, pPacketId, pPacketBodyBuffer);

			CommandFormat.PacketFormat requestPacketFormat = snp_Recv_packet(nSocket, null);

			
			// check
			Util.Log("SiriusXMComm::NowPlayingSetControl() parsing ");
			if (Arrays.equals(CommandDefine.SNP_RES_RETURN_ERROR, requestPacketFormat.mId)) {
				getReturnError(requestPacketFormat.mArguments);
				return;
			}
			bIsStop = false;
			
		} catch (SocketTimeoutException exception) {
			throw new SocketTimeoutException("TimeOut error.\n\nPlease try again.");			
		} catch (Exception exception) {
			Util.Log("SiriusXMComm::NowPlayingSetControl() Error :" + exception);
			throw exception;
		} finally {
			if (nOutputStream != null)
				nOutputStream.close();
			if (nSocket != null)
				nSocket.close();
			nTimeout = 500;
			Util.Log(String.format("SiriusXMComm::NowPlayingSetControl() - end"));
		}

	}
	public void GoToLive(String strChannelId) throws Exception {
		Socket nSocket = null;
		OutputStream nOutputStream = null;
		bIsStop = false;
		try {
			Util.Log("SiriusXMComm::GoToLive()");
			Util.Log("SiriusXMComm::GoToLive() : strChannelId = "+strChannelId);
			nSocket = Connection();
			long nPacketBodyLength = 0;
			byte[] pPacketId = CommandDefine.SNP_REQ_SIRIUSXM_NOW_PLAYING_OPTIONS;
			byte[] strChannelIdBytes = CommandFormat.makeBytesForString(strChannelId);
			nPacketBodyLength = 1 +1 + strChannelIdBytes.length;
			ByteBuffer pPacketBodyBuffer = ByteBuffer.allocate((int)nPacketBodyLength);
		
			pPacketBodyBuffer.put((byte)0);
			pPacketBodyBuffer.put((byte)1);
			pPacketBodyBuffer.put(strChannelIdBytes);
			pPacketBodyBuffer.flip();

			nOutputStream = snp_Send_packet(nSocket, pPacketId, pPacketBodyBuffer);

			CommandFormat.PacketFormat requestPacketFormat = snp_Recv_packet(nSocket, null);

			
			// check
			Util.Log("SiriusXMComm::GoToLive() parsing ");
			if (Arrays.equals(CommandDefine.SNP_RES_RETURN_ERROR, requestPacketFormat.mId)) {
				getReturnError(requestPacketFormat.mArguments);
				return;
			}
			bIsStop = false;
			
		} catch (SocketTimeoutException exception) {
			throw new SocketTimeoutException("TimeOut error.\n\nPlease try again.");			
		} catch (Exception exception) {
			Util.Log("SiriusXMComm::GoToLive() Error :" + exception);
			throw exception;
		} finally {
			if (nOutputStream != null)
				nOutputStream.close();
			if (nSocket != null)
				nSocket.close();
			nTimeout = 500;
			Util.Log(String.format("SiriusXMComm::GoToLive() - end"));
		}
	}
	
	public void StartNow(String strChannelId, long lStartTime) throws Exception {
		Socket nSocket = null;
		OutputStream nOutputStream = null;
		bIsStop = false;
		try {
			Util.Log("SiriusXMComm::StartNow()");
			Util.Log("SiriusXMComm::StartNow() : strChannelId = "+strChannelId);
			Util.Log("SiriusXMComm::StartNow() : lStartTime = "+lStartTime);
			nSocket = Connection();
			long nPacketBodyLength = 0;
			byte[] pPacketId = CommandDefine.SNP_REQ_SIRIUSXM_START_NOW_LIST_ITEM_SELECT;
			byte[] strChannelIdBytes = CommandFormat.makeBytesForString(strChannelId);
			byte[] lStartTimeBytes = CommandFormat.makeBytesForLong(lStartTime, (Long.SIZE / 8));
			nPacketBodyLength = strChannelIdBytes.length+ (Long.SIZE / 8);
			ByteBuffer pPacketBodyBuffer = ByteBuffer.allocate((int)nPacketBodyLength);
		
			pPacketBodyBuffer.put(strChannelIdBytes);
			pPacketBodyBuffer.put(lStartTimeBytes);
			pPacketBodyBuffer.flip();

			nOutputStream = snp_Send_packet(nSocket, pPacketId, pPacketBodyBuffer);

			CommandFormat.PacketFormat requestPacketFormat = snp_Recv_packet(nSocket, null);

			
			// check
			Util.Log("SiriusXMComm::StartNow() parsing ");
			if (Arrays.equals(CommandDefine.SNP_RES_RETURN_ERROR, requestPacketFormat.mId)) {
				getReturnError(requestPacketFormat.mArguments);
				return;
			}
			bIsStop = false;
			
		} catch (SocketTimeoutException exception) {
			throw new SocketTimeoutException("TimeOut error.\n\nPlease try again.");			
		} catch (Exception exception) {
			Util.Log("SiriusXMComm::StartNow() Error :" + exception);
			throw exception;
		} finally {
			if (nOutputStream != null)
				nOutputStream.close();
			if (nSocket != null)
				nSocket.close();
			nTimeout = 500;
			Util.Log(String.format("SiriusXMComm::StartNow() - end"));
		}
	}
	
	public void ContinueListening(SNP2_STATUS_INFO statusInfo) throws Exception{
		Socket nSocket = null;
		OutputStream nOutputStream = null;
		bIsStop = false;
		try {
			Util.Log("SiriusXMComm::ContinueListening()");
			nSocket = Connection();
			
			byte[] pPacketId = CommandDefine.SNP_REQ_SIRIUSXM_KEEP_PLAY;
			ByteBuffer packetBodyBuffer = null;
			
			SNP2_STATUS_INFO_SIR infoSir = (SNP2_STATUS_INFO_SIR)statusInfo.authDatas;
			byte []cChannelId = CommandFormat.makeBytesForString(infoSir.strChannelId);
			Util.Log("SiriusXMComm::ContinueListening() : strChannelId = "+infoSir.strChannelId);
			switch (statusInfo.NowPlayingModeType) {
			case 0:
			{
				
				packetBodyBuffer = ByteBuffer.allocate(cChannelId.length + 1);
				packetBodyBuffer.put((byte)0x00);
				packetBodyBuffer.put(cChannelId);
			}
			break;
			case 1:
			
			Util.Log("SiriusXMComm::ContinueListening() : strAccessControlKey = "+infoSir.strAccessControlKey);
			Util.Log("SiriusXMComm::ContinueListening() : strShowId = "+infoSir.strShowId);
			byte []cAccessControlKey = CommandFormat.makeBytesForString(infoSir.strAccessControlKey);
			byte []cShowId = CommandFormat.makeBytesForString(infoSir.strShowId);
			{				
				packetBodyBuffer = ByteBuffer.allocate(cChannelId.length
						+ 1
						+ cAccessControlKey.length
						+ cShowId.length);
				packetBodyBuffer.put((byte)0x01);
				packetBodyBuffer.put(cChannelId);
				packetBodyBuffer.put(cAccessControlKey);
				packetBodyBuffer.put(cShowId);
			}
			break;	
			}
			packetBodyBuffer.flip();
			
			nOutputStream = snp_Send_packet(nSocket, pPacketId, packetBodyBuffer);

			CommandFormat.PacketFormat requestPacketFormat = snp_Recv_packet(nSocket, null);
			
			// check
			Util.Log("SiriusXMComm::ContinueListening() parsing ");
			if (Arrays.equals(CommandDefine.SNP_RES_RETURN_ERROR,
					requestPacketFormat.mId)) {
				getReturnError(requestPacketFormat.mArguments);
				return;
			}
			bIsStop = false;
		} catch (SocketTimeoutException exception) {
			throw new SocketTimeoutException("TimeOut error.\n\nPlease try again.");
		} catch (Exception exception) {
			Util.Log(	"SiriusXMComm::ContinueListening() Error :" + exception);
			throw exception;
		} finally {
			if (nOutputStream != null)
				nOutputStream.close();
			if (nSocket != null)
				nSocket.close();
			nTimeout = 500;
			Util.Log(String
					.format("SiriusXMComm::ContinueListening() - end"));
		}
	}
}
