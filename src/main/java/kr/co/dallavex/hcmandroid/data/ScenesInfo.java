/*
 * Holds a scenes response: a result string, a code and a list of scenes, each naming the room
 * whose state the scene changes. Log prints the response, and GetTestData fills it with sample
 * scenes.
 */
package kr.co.dallavex.hcmandroid.data;

import java.util.ArrayList;

import kr.co.dallavex.hcmandroid.DBParser;

public class ScenesInfo {
	public String			result	= "";
	public int			code;
	public ArrayList<Scene>	scenes	= null;

	public void Log() {
		DBParser.LogMsg("<<--- SCENES --->>");
		DBParser.LogMsg(String.format("result: '%s', code: %d", new Object[] { result, code }));

		if (scenes != null) {
			DBParser.LogMsg("scenes:");
			int nSize = scenes.size();
			for (int i = 0; i < nSize; i++) {
				Scene s = scenes.get(i);
				DBParser.LogMsg(String.format("  { active: %d, name:'%s', id:%d,  room: '%d',  roomName: '%s' }", new Object[] { s.active, s.name, s.id, s.room,
						s.roomName }));
			}
		}
	}

	/**
	 * Appends ten sample scenes, with ids, room ids and numbered names from 0 to 9, and leaves
	 * active at 0. It does nothing while scenes is null, which is its initial value.
	 */
	public void GetTestData() {
		if (scenes == null) {
			return;
		}

		for (int i = 0; i < 10; i++) {
			Scene s = new Scene();
			s.name = "Scene name " + i;
			s.id = i;
			s.room = i;
			s.roomName = "Room name" + i;
			scenes.add(s);
		}
	}

	public class Scene {
		public int		active		= 0;
		public String	name		= "";					// Scene 이름
		public int		id			= 0;					// Scene ID
		public int		room		= 0;					// Scene 동작시에 반응하여 상태가 변경되는 Room ID
		public String	roomName	= "";					// Scene 동작시에 반응하여 상태가 변경되는 Room 이름
	}

}
