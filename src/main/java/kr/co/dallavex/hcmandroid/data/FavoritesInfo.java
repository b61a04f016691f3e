/*
 * Holds a favorites channel list with its dbId, region and lineup id, and edits that list in
 * place. Entries are either real channels, typed "channel", or surf markers, whose type holds a
 * surf name and whose other fields are empty. Lineup entries come in through AddChannel and are
 * reordered with MoveChannel and InsertSurf. CopyChannels and ReplaceChannels let a caller edit a
 * separate list and write it back. ClearChannel drops only real channels, while Clear resets
 * everything except dbId.
 */
package kr.co.dallavex.hcmandroid.data;

import java.util.ArrayList;

import kr.co.dallavex.hcmandroid.DBParser;

public class FavoritesInfo 
{
	public class Region
	{
		public String country;
		public String postalCode;
		
		public Region()
		{
			country = "";
			postalCode = "";
		}
	}
	
	public class Channel
	{
		public String type;
		public String channel;
		public String callSign;
		public String affiliateCallSign;
		public String stationId;
		public String imageUri;
		
		public Channel()
		{
			type 				= "";
			channel 			= "";
			callSign 			= "";
			affiliateCallSign = "";
			stationId 		= "";
			imageUri 			= "";
		}

	}
	
	public String dbId;
	public Region region;
	public String lineupId;
	public ArrayList<Channel> channels;
	
	public FavoritesInfo()
	{
		dbId 	= "";
		region = null;
		lineupId = "";
		channels = null;
		
		region = new Region();
		channels = new ArrayList<Channel>();
	}
	
	public void Log()
	{
		DBParser.LogMsg("<<--- favorites.json --->>");
		DBParser.LogMsg(String.format("{ dbId: '%s', lineupId: '%s',", dbId, lineupId));
		DBParser.LogMsg(String.format("{ country: '%s, 'postalCode: '%s',", region.country, region.postalCode));
		
		if (channels == null)
		{
			return;
		}
		
		for(int i=0; i < channels.size(); i++)
		{
			Channel channel = channels.get(i);
			DBParser.LogMsg(String.format("{ type: '%s, 'channel: '%s',", channel.type, channel.channel));
		}
	}

	
	/**
	 * Builds a new Channel with the same string fields, so changing the copy leaves the list entry
	 * untouched. An out-of-range index throws from ArrayList.get.
	 */
	public Channel CopyChannel(int nIndex)
	{
		if (channels == null) return null;
		
		Channel channel = new Channel();
		
		Channel src_channel = channels.get(nIndex);
		
		channel.type 					= src_channel.type;
		channel.channel 				= src_channel.channel;
		channel.callSign 				= src_channel.callSign;
		channel.affiliateCallSign 	= src_channel.affiliateCallSign;
		channel.stationId 			= src_channel.stationId;
		channel.imageUri 				= src_channel.imageUri;		
		
		return channel;
	}
	
	public void DeleteChannel(int nIndex)
	{
		if (channels == null) return;
		
		channels.remove(nIndex);
	}
	
	/**
	 * Removal comes before insertion, so TargetIndex counts positions after the source is gone:
	 * moving 0 to 2 in [A,B,C] yields [B,C,A].
	 */
	public void MoveChannel(int SourceIndex, int TargetIndex)
	{
		if (channels == null) return;
		
		Channel channel = channels.get(SourceIndex);
		
		channels.remove(SourceIndex);
		channels.add(TargetIndex, channel);
		
	}
	
	/**
	 * The entry is always typed "channel" and appended at the end; the image uri is read from
	 * preferredImage, which must be non-null.
	 */
	public void AddChannel(TMS_ChannelLineUp.Channel channel)
	{
		Channel toAdd = new Channel();
		
		toAdd.type 					= "channel";
		toAdd.channel 				= channel.channel;
		toAdd.callSign 				= channel.callSign;
		toAdd.affiliateCallSign 	= channel.affiliateCallSign;
		toAdd.stationId 				= channel.stationId;
		toAdd.imageUri 				= channel.preferredImage.uri;
		
		channels.add( toAdd );
		
	}
	
	/**
	 * Same conversion, but the entry goes into the caller's raw list, and nothing is added when
	 * TargetList is null.
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public void AddChannel(TMS_ChannelLineUp.Channel channel, ArrayList TargetList)
	{
		if (TargetList == null) return;
		
		Channel toAdd = new Channel();
		
		toAdd.type 					= "channel";
		toAdd.channel 				= channel.channel;
		toAdd.callSign 				= channel.callSign;
		toAdd.affiliateCallSign 	= channel.affiliateCallSign;
		toAdd.stationId 			= channel.stationId;
		toAdd.imageUri 				= channel.preferredImage.uri;
		
		TargetList.add( toAdd );		
	}

	
	/**
	 * Appends this object's entries to _list without clearing it first; the Channel objects are
	 * shared, not copied.
	 */
	public void CopyChannels(ArrayList<Channel> _list)
	{
		if (_list == null) return;
		
		_list.addAll(channels);
	}
	
	/**
	 * Refills the existing channels list instead of replacing the reference, so _list itself is
	 * not kept.
	 */
	public void ReplaceChannels(ArrayList<Channel> _list)
	{
		if (_list == null) return;
		
		channels.clear();
		channels.addAll(_list);
	}
	
	
	// 서치를 집어 넣는다.
	public void InsertSurf(int src_index, String surf_name)
	{
		DBParser.LogMsg(String.format("FavoritesInfo::InsertSurf(%d, %s)", src_index, surf_name));
		
		FavoritesInfo.Channel surf_channel = new FavoritesInfo.Channel();
		
		surf_channel.type = surf_name;
		surf_channel.channel 			= "";
		surf_channel.callSign 			= "";
		surf_channel.affiliateCallSign 	= "";
		surf_channel.stationId 			= "";
		surf_channel.imageUri 			= "";
		
		// Inserts before the entry now at src_index; an index equal to the size appends, and a
		// larger one throws.
		channels.add(src_index, surf_channel);
	}

	public void InsertSurf(int src_index, String surf_name, ArrayList<Channel> TargetList)
	{
		if (TargetList == null) return;
		
		DBParser.LogMsg(String.format("FavoritesInfo::InsertSurf(%d, %s, Targetlist)", src_index, surf_name));
		
		FavoritesInfo.Channel surf_channel = new FavoritesInfo.Channel();
		
		surf_channel.type = surf_name;
		surf_channel.channel 			= "";
		surf_channel.callSign 			= "";
		surf_channel.affiliateCallSign 	= "";
		surf_channel.stationId 			= "";
		surf_channel.imageUri 			= "";
		
		TargetList.add(src_index, surf_channel);		
	}

	
	/**
	 * After a removal, i steps back so that the element shifted into slot i is checked next: [A
	 * channel, S surf, B channel] ends as [S].
	 */
	public void ClearChannel()
	{
		for(int i=0; i < channels.size(); i++)
		{
			Channel channel = channels.get(i);
			
			if (channel.type.equals("channel"))
			{
				channels.remove(channel);
				i--;
			}
		}
	}

	
	/**
	 * dbId keeps its value, and fresh objects replace region and channels, so any reference to the
	 * old list keeps the old entries.
	 */
	public void Clear()
	{
		
		region = new Region();
		lineupId = "";
		channels = new ArrayList<Channel>();
	}
}
