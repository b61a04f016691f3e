/*
 * Keeps a list of open activities so they can be finished together or by name. add skips an
 * activity whose toString() matches one already held, and remove drops the first such match. The
 * finish methods call finish() on each match without removing it, so the list shrinks only through
 * remove().
 */
package kr.co.dallavex.tcandroid.snp_2.logic;

import android.app.Activity;

import java.util.Vector;

public
class PageManager {
	/**
	 * Vector methods are synchronized per call, but the loops below read size() and elementAt() in
	 * separate calls.
	 */
	private Vector<Activity> aList = new Vector<Activity>();
	
	/**
	 * The start and end logs print the same size because finishing an activity does not remove its
	 * entry.
	 */
	public
	void finalize2(){
		Util.Log("PageManager::finalize2() : " + aList.size());
		
		for(int k = 0; k < aList.size(); k++){
			Activity activty = aList.elementAt(k);
			
			Util.Log(String.format("Activity : %s finish()", activty.getLocalClassName()));
			
			activty.finish();
			
			Util.Log(String.format("Activity : %s finished!", activty.getLocalClassName()));
		}
		Util.Log("PageManager::finalize2() : " + aList.size() +" -end");
	}
	
	public
	int getPageCnt(){
		return aList.size();
	}
	
	public
	void add(Activity activity){
		
		Util.Log("PageManager::add()");
		
		boolean isExist = false;
		
		for(int i = 0; i < aList.size(); i++){
			// Duplicates are judged by the text of toString(), not by reference.
			if(aList.elementAt(i).toString().equals(activity.toString())){
				isExist = true;
				break;
			}
		}
		
		if(isExist == false){
			aList.addElement(activity);
			
			Util.Log(String.format("Activity : %s added!", activity.toString()));
		}
	}
	
	public
	void remove(Activity activity){
		
		Util.Log("PageManager::remove() - " + activity.getLocalClassName());
		
		for(int i = 0; i < aList.size(); i++){
			Activity actListPage = aList.elementAt(i);
			
			// Breaking right after the removal keeps the loop from skipping the element that
			// shifts into index i.
			if(actListPage.toString().equals(activity.toString())){
				aList.removeElement(actListPage);
				
				Util.Log(String.format("PageManager::Activity : %s removed!", actListPage.toString()));
				
				break;
			}
		}
	}
	
	public 
	void finishPage(String pageName) {
		finishPage(pageName, false);
	}
	
	public 
	void finishPage(String pageName, boolean callFinishImmediateLy) {
		Util.Log("PageManager::finishPage() - " + pageName);
		for (int k = 0; k < aList.size(); k++) {
			Activity activty = aList.elementAt(k);
			
			// Every held activity whose local class name ends with pageName is finished, and the
			// loop does not break, so each match is handled. getLocalClassName() gives the name
			// relative to the package, which is why callers pass names such as
			// "snp_2.KeyboardActivity".
			if (activty.getLocalClassName().endsWith(pageName) == true) {
				if (callFinishImmediateLy == false)
					activty.finish();
				else
					activty.finish();
				
				Util.Log(String.format("PageManager::Activity : %s finished!", pageName));
			}
		}
	}
	
	public
	void finshAllBrowserPage(){
		finishPage("snp_2.BrowserMenuImgOneTextActivity");
		finishPage("snp_2.BrowserMenuOneTextActivity");
	}
	
	public
	void finshAllNowPlayingPage(){
		finishPage("snp_2.NowPlayingMyMusicActivity");
		finishPage("snp_2.NowPlayingRhapsodyActivity");
		finishPage("snp_2.NowPlayingPandoraActivity");
		finishPage("snp_2.NowPlayingWMActivity");
		finishPage("snp_2.NowPlayingSiriusXMActivity");
		finishPage("snp_2.NowPlayingVTunerActivity");
		finishPage("snp_2.NowPlayingDeezerActivity");
	}
	
	public
	void finshOtherPage(){
		finishPage("snp_2.FavoritePopUPActivity");
		finishPage("snp_2.KeyboardActivity");
		finishPage("snp_2.NotificationListActivity");
		finishPage("snp_2.SNP2WindowListActivity");
	}
}
