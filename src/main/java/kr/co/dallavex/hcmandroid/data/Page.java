/*
 * Describes one page of buttons with its own hidden flag; each button carries ids, category,
 * image, text and per-button hidden flags. buttons stays null until it is assigned or AddEvents
 * builds it.
 */
package kr.co.dallavex.hcmandroid.data;

import java.util.ArrayList;

public class Page 
{
	public int hidden;
	
	public class Button
	{
		public int id;
		public int idx;
		public String category;
		public String image;
		public String text;
		public int text_hidden;
		public int hidden;
		
		public Button()
		{
			id 			= -1;
			idx 		= -1;
			category = "";
			image 	= "";
			text 		= "";
			text_hidden = 0;
			hidden = 0;
			
		}
	}
	
	public ArrayList<Button> buttons;

	public Page()
	{
		hidden = 0;
	}
	
	// Events 버튼 하나로 버튼 목록을 새로 만든다.
	public void AddEvents()
	{
		Button btn = new Button();
		
		btn.id 	= -999;
		btn.text 	= "Events";
		
		
		// A fresh list replaces the old one, so earlier buttons are discarded rather than merged.
		buttons = new ArrayList<Button>();
		buttons.add(btn);
		
		
		
		
	}
	
}
