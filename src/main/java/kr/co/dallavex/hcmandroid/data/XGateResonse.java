/*
 * Holds one gateway response: a result string with an error code and description, plus a session
 * id, destination address and port, sequence number, length and payload for the success case. Log
 * prints the success fields when result is "ok" and the error fields for any other value.
 */
package kr.co.dallavex.hcmandroid.data;

import kr.co.dallavex.hcmandroid.DBParser;

public class XGateResonse {
	public String result = "";
	public String code  = "";
	public String description = "";
	public String session_id = "";
	
	public String dest_ip = "";
	public int dest_port = 0;
	/**
	 * The sequence number starts at 255 until a response sets it.
	 */
	public int seq_num = 0xFF; // 255
	public int length = 0;
	public String payload = "";
	

	public void Log()
	{
		DBParser.LogMsg("result : "+ result);
		
		// result must not be null, because equals is called on it. The exact, case-sensitive value
		// "ok" selects the success branch.
		if (result.equals("ok") )
		{
			DBParser.LogMsg("session_id : "+ session_id);
			DBParser.LogMsg("dest_ip : "+ dest_ip);
			DBParser.LogMsg("dest_port : "+ dest_port);
			DBParser.LogMsg("seq_num : "+ seq_num);
			DBParser.LogMsg("length : "+ length);
			DBParser.LogMsg("payload : "+ payload);
		}
		else
		{
			DBParser.LogMsg("code : "+ code);
			DBParser.LogMsg("description : "+ description);
		}
		
		
	}
	
}
