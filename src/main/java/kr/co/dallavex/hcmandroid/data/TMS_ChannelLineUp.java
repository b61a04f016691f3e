/*
 * Models a channel lineup document (TMS_ChannelLineUp.json): a list of channels, each with a
 * number, call sign, station and affiliate ids, and an optional preferred image. Log prints one
 * line per channel, plus an image line only when that channel carries a preferredImage.
 */
package kr.co.dallavex.hcmandroid.data;

import java.util.ArrayList;

import kr.co.dallavex.hcmandroid.DBParser;

public class TMS_ChannelLineUp {
	
	
	public class Channel {
		public class PreferredImage {
			public String uri = "";
			public String height = "";
			public String width = "";
			public String primary = "";
			public String category = "";
		}

		public String channel = "";
		public String callSign = "";
		public String stationId = "";
	
		public String affiliateId = "";
		public String affiliateCallSign = "";
		public PreferredImage preferredImage;		
	}
	
	/**
	 * The list starts as null and must be set before Log runs, because Log reads its size without
	 * checking.
	 */
	public ArrayList<Channel> channels;	
	
	public void Log()
	{
		DBParser.LogMsg("");
		DBParser.LogMsg("<<--- TMS_ChannelLineUp.json --->>");
		for (int i=0; i<channels.size();i++)
		{
			Channel ch = channels.get(i);
			DBParser.LogMsg(String.format("{channel:'%s', callSign:'%s',stationId:'%s'},", ch.channel, ch.callSign, ch.stationId));
			// Channels without an image are allowed, so this check skips the image line instead of
			// dereferencing null.
			if (ch.preferredImage != null)
				DBParser.LogMsg(String.format("preferredImage:{uri:'%s', category:'%s'}", ch.preferredImage.uri, ch.preferredImage.category));
		}
	}
	
}
