/*
 * Holds a parsed button-trigger response: a result string, a code, a description and a list of
 * actions. Each action names its kind and carries either a jump type and value or a list of
 * power-page entries. Callers fill the public fields, then query the action list with bIsAction,
 * GetPowerPageData and GetNormalDevicePageButtonId, and dump it with Log. actions starts null, so
 * it must be assigned before any of those methods is called.
 */
package kr.co.dallavex.hcmandroid.data;

import java.util.ArrayList;

import kr.co.dallavex.hcmandroid.DBParser;

public class ButtonTriggerInfo 
{
	public String result;
	public int code;
	public String description;
	public ArrayList<Action> actions;

	/**
	 * Action.action is compared with these strings using equals, so matching is exact and
	 * case-sensitive.
	 */
	static public String ACTION_TYPE_JUMP		= "jump";
	static public String ACTION_TYPE_END		= "end";
	static public String ACTION_TYPE_SYSTEM_OFF	= "system_off";
	static public String ACTION_TYPE_POWER		= "power";

	
	static public String JUMP_TYPE_DEFAULT 	= "default ";
	static public String JUMP_TYPE_DEVICE 	= "device";
	
	/**
	 * One trigger step: jump and end actions use type and value, while power and system_off
	 * actions carry their entries in power_page and system_off, which stay null until assigned.
	 */
	public class Action
	{
		public String action;
		public String type;
		public int value;
		
		public int 		power_page_option;
		public int 		system_off_page_option;
		

		/**
		 * An entry defaults to -1 for type, device_id and func_id and 0 for navigate; Log prints
		 * every field except navigate.
		 */
		public class PowerPage
		{
			public int type;
			public String name;
			public int device_id;
			public int func_id;
			public int navigate;
			
			public PowerPage()
			{
				type = -1;
				name = "";
				device_id = -1;
				func_id = -1;
				navigate = 0;
			}
		}

		public ArrayList<PowerPage> power_page;
		public ArrayList<PowerPage> system_off;
		
		public Action()
		{
			action = "";
			type = "";
			value = -1;

			power_page_option 		= -1;
			system_off_page_option 	= -1;

			power_page		= null;
			system_off 		= null;
		}
	}
	
	public ButtonTriggerInfo()
	{
		result = "";
		code = -1;
		description = "";
		actions = null;
	}
	
	
	public void Log()
	{
		DBParser.LogMsg("<<--- ButtonTriggerInfo --->>");
		DBParser.LogMsg(String.format("{result:'%s', code:%d, description:%s ", result, code, description));
		
		for(int i=0; i < actions.size(); i++)
		{
			Action act = actions.get(i);
			
			// Jump and end share one log format; an action string matching none of the four kinds
			// is skipped without output.
			if (act.action.equals(ACTION_TYPE_JUMP) || act.action.equals(ACTION_TYPE_END) )
			{
				DBParser.LogMsg(String.format("{action:%s, type:'%s', value: %d}", act.action, act.type, act.value ));
			}
			else if (act.action.equals(ACTION_TYPE_POWER))
			{
				DBParser.LogMsg(String.format("{action:%s,", act.action ));
				
				for(int idx=0; idx < act.power_page.size(); idx++)
				{
					ButtonTriggerInfo.Action.PowerPage pg = act.power_page.get(idx);  
					
					DBParser.LogMsg(String.format("   {type:%d, name:'%s', device_id: %d, func_id: %d}", pg.type, pg.name, pg.device_id, pg.func_id ));
				}				
			}
			else if (act.action.equals(ACTION_TYPE_SYSTEM_OFF))
			{
				DBParser.LogMsg(String.format("{action:%s,", act.action ));
				
				for(int idx=0; idx < act.system_off.size(); idx++)
				{
					ButtonTriggerInfo.Action.PowerPage pg = act.system_off.get(idx);  
					
					DBParser.LogMsg(String.format("   {type:%d, name:'%s', device_id: %d, func_id: %d}", pg.type, pg.name, pg.device_id, pg.func_id ));
				}				
			}
		}
	}
	
	/**
	 * Scans in list order and stops at the first action whose string equals Act; an empty list
	 * gives false.
	 */
	public boolean bIsAction(String Act)
	{
		boolean bResult = false;
		
		for(int i=0; i < actions.size(); i++)
		{
			Action act = actions.get(i);
			if(act.action.equals(Act) == true)
			{
				bResult = true;
				break;
			}
		}
		
		return bResult;
	}
	
	/**
	 * Returns the power_page list of the first action whose kind is power or system_off, so a
	 * system_off action also yields its power_page field. Gives null when nothing matches or when
	 * an exception, such as from a null actions list, is caught and printed.
	 */
	public ArrayList<ButtonTriggerInfo.Action.PowerPage> GetPowerPageData()
	{
		ArrayList<ButtonTriggerInfo.Action.PowerPage> return_data = null;
		
		try
		{
			for(int i=0; i < actions.size(); i++)
			{
				Action act = actions.get(i);
				if( act.action.equals(ACTION_TYPE_POWER ) == true || act.action.equals(ACTION_TYPE_SYSTEM_OFF) == true )
				{
					return_data = act.power_page;
					break;
				}
			}
		}catch(Exception e)
		{
			e.printStackTrace();
		}
		
		
		return return_data;
	}
	
	/**
	 * ReturnValue is the fallback: called with 0 and no jump action of type device, 0 comes back;
	 * with a matching action whose value is 12, 12 is returned. Only the first match counts.
	 */
	public int GetNormalDevicePageButtonId(int ReturnValue)
	{
		try
		{
			for(int i=0; i < actions.size(); i++)
			{
				Action act = actions.get(i);
				if( act.action.equals(ACTION_TYPE_JUMP) == true && act.type.equals(JUMP_TYPE_DEVICE) == true)
				{
					ReturnValue = act.value;
					break;
				}
			}
		}catch(Exception e)
		{
			e.printStackTrace();
		}		
		
		return ReturnValue;
	}
}
