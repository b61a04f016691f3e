package kr.co.dallavex.tcandroid.snp_2;

import android.content.Context;
import android.view.MotionEvent;
import com.bratevo.hcmandroid.common.InterfaceOTKP;
import com.bratevo.tcandroid.snp_2.BrowserMenuImgOneTextActivity;
import kr.co.dallavex.tcandroid.snp_2.logic.SNP2_ITEM_LIST;
import kr.co.dallavex.tcandroid.snp_2.logic.Util;

public class OBrowserMenuImgOneTextActivity extends OBrowserMenuBaseActivity implements InterfaceOTKP {
    private BrowserMenuImgOneTextActivity ubActivity = null;

    public OBrowserMenuImgOneTextActivity(Context context) {
        super(context);
        // The context must be a BrowserMenuImgOneTextActivity, or this cast throws
        // ClassCastException.
        ubActivity=(BrowserMenuImgOneTextActivity) context;
    }

    // Handler : 공용 키보드 화면 핸들러
    public OKeyboardActivity.OnKeyboardListener m_KeyboardHandler=new OKeyboardActivity.OnKeyboardListener() {

        @Override
        public void onGoKeyClick(final String strInputText) {
            Util.Log(String.format("OBrowserMenuImgOneTextActivity::onGoKeyClick(%s)",strInputText));
            // 공용 : 현재 스레드가 실행중이면 작동하지 않도록 함.
            if(isThreadAlive()){
                // 작업이 완료되지 않았음
                Util.Log("this.isThreadAlive() == true then return!!");
                return;
            }
            // Only one command thread runs at a time. A GO pressed while the previous one is still
            // alive is dropped, not queued.
            thTCPCmd=new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        switch(pMain.nSearchType){
                            //-----------------------------------
                            // 타이틀에서 GO 버튼
                            case 1:
                                // This sentinel text marks the exit button rather than a search.
                                // Returning here still runs the finally block, which hides the
                                // waiting dialog and closes the notification and keyboard pages.
                                if (strInputText.equals("R.id.ibtn_exit"))
                                    return;
                                final String strSearchMsg = String.format("Searching for\n%s", strInputText);
                                // 노티 화면 표시 타입 2 : 텍스트와 프로그래스링만 표시
                                pMain.ShowNotiPage(2, strSearchMsg);
                                // This gives the notification page 500 ms on screen before the
                                // blocking request starts.
                                Thread.sleep(500L);

                                SNP2_ITEM_LIST pList=new SNP2_ITEM_LIST();
                                pList.clear();
                                pList.btCreateNewStationListType=0;
                                pList.strSearchKeyword=strInputText;
                                pList.rows.clear();
                                pList.nStartIndex=0;
                                // This probe asks for a single row from index 0 only to learn
                                // nListTotalCount. The full list is shown through pMain.pList
                                // afterwards.
                                pList.nListGetCount=1;
                                pMain.m_msPandoraComm.GetCreateNewStationListInfo(pList);
                                // 에러가 발생했다면.
                                if (pMain.m_Ret.bIsError) {
                                    // Failure is read from pMain.m_Ret, not from pList. Like every
                                    // return below, this one still passes through the finally
                                    // block.
                                    pMain.ShowNotiTCPRevError();
                                    return;
                                }
                                // 에러는 없으나 결과가 0개
                                if (pList.nListTotalCount == 0) {
                                    pMain.ShowNotiPage("A match cannot be found\nbased on what has been entered.", false);
                                    return;
                                }
                                // The keyword and type are copied to pMain.pList, not from the
                                // probe list, and page detail 101 is the page that
                                // ShowMenuBrowserPage opens.
                                pMain.SetSearchListPointer();
                                pMain.pList.btCreateNewStationListType=0;
                                pMain.pList.strSearchKeyword=strInputText;
                                pMain.pList.nPageDetail=101;
                                pMain.ShowMenuBrowserPage(pMain.pList.nPageDetail);
                                break;
                            //-----------------------------------
                            case 20:
                            case 21:
                            case 22:
                            case 23:
                            case 24:
                                menuMyMusicGoClicked(strInputText);
                                break;
                            //-----------------------------------
                            // RHAPSODY
                            case 30:
                            case 31:
                            case 32:
                            case 34:
                                // 라프소디 GO 버튼
                                menuRhapsodyGoClicked(strInputText);
                                break;
                            //-----------------------------------
                            case 70:
                                menuvTunerGoClicked(strInputText);
                                break;
                            case 80:
                            case 81:
                            case 82:
                            case 83:
                            case 84:
                            case 85:
                                // 디저 GO 버튼
                                menuDeezerGoClicked(strInputText);
                                break;
                            //-----------------------------------
                            // ELSE
                            default:
                                // 기타페이지에선 처리할 GO 버튼 루틴이 없다.
                                Util.Log("*---pMain.nSearchType = "+pMain.nSearchType);
                                // No GO handling exists for this type. The finally block still
                                // closes the notification and keyboard pages.
                                break;
                        }
                    } catch (Exception e) {
                        // This also catches InterruptedException from the sleep. Errors are only
                        // logged, and cleanup still runs in finally.
                        Util.Log("onTouch() Error : " + e);
                    } finally {
                        // 기타 : 대기 대화 상자를 숨긴다.
                        ubActivity.HideWaiting();
                        // 노티, 키보드 서브 액티비티를 닫는다.
                        pMain.pm.finishPage("snp_2.NotificationListActivity");
                        pMain.pm.finishPage("snp_2.KeyboardActivity");
                    }
                }
            });
            // 기타 : 대기 대화 상자를 보인다.
            final long nWait = 500L;
            // The dialog is shown before start(), so the HideWaiting call in finally always comes
            // after it.
            ubActivity.ShowWaiting(nWait);
            thTCPCmd.start();
        }
    };

	int m_scrollState = 0;
	boolean m_hasFocus = true;
    int m_nStartPos=0;
    long sleepTime=300;
    int nUpdateCnt=0;
    public Thread thLeftImageDownLoad =null;
    public boolean bIsLeftImageDownLoadThreadStop =false;

    @Override
    public void onCreate() {
        super.onCreate();
        Util.Log("OBrowserMenuImgOneTextActivity::onCreate()");
        // 기타 : (현재) finish 될 엑티비티를 등록
        pMain.pm.add(ubActivity);
        // 기타 : 최상위 액티비티 및 하위 계층 액티비티 등록
        pMain.topActivity=ubActivity;
        pMain.toposActivity=this;
        // 기타 : 공용 핸들러 등록
        pMain.NotiHandler=m_NotiHandler;
        pMain.KeyboardHandler=m_KeyboardHandler;
        // This registers this page as the top page and installs its handlers. onResume repeats the
        // registration, so returning to this page takes the handlers back from whichever page
        // replaced them.
        showList();
    }

    @Override
    public void onConfigurationChanged()
    {
        super.onConfigurationChanged();
        Util.Log("OBrowserMenuImgOneTextActivity::onConfigurationChanged()");
        showList();
    }

    @Override
    public void onRestart()
    {
        super.onRestart();
        Util.Log("OBrowserMenuImgOneTextActivity::onRestart()");
    }

    @Override
    public void onStart()
    {
        super.onStart();
        Util.Log("OBrowserMenuImgOneTextActivity::onStart()");
    }

    @Override
    public void onResume()
    {
        super.onResume();
        Util.Log("OBrowserMenuImgOneTextActivity::onResume()");
        pMain.bIsChildResumed=true;
        // 최상위 액티비티 업데이트
        pMain.topActivity=ubActivity;
        pMain.toposActivity=this;
        // 기타 : 공용 핸들러 등록
        pMain.NotiHandler=m_NotiHandler;
        pMain.KeyboardHandler=m_KeyboardHandler;
        // 갱신 요청 플래그를 소비한다.
        if(pMain.bIsRefreshList){
            // The flag is cleared before showList, so one request causes one refresh.
            pMain.bIsRefreshList=false;
            showList();
        }
    }

    @Override
    public void onPause()
    {
        super.onPause();
        Util.Log("OBrowserMenuImgOneTextActivity::onPause()");
        pMain.bIsChildResumed=false;
        if(pMain.m_pMain.m_bFinishSNP){
            Util.Log("OBrowserMenuImgOneTextActivity::onPause() RC 메인에서 finish 했으므로.. 종료로직을 태우자!");
            // exit() calls finish(), so isFinishing() is true below and the download threads are
            // stopped in the same pause.
            exit();
        }
        // 기타 : 종료될 때를 위한 작업 처리
        if (ubActivity.isFinishing()){
            Util.Log("종료를 위한 pause!!---*");
            // Thread : 다운로드 중인 이미지 뷰 종료 명령 전송
            stopImageDownloadThread();
            // Left Thread : 다운로드 중인 이미지 뷰 종료 명령 전송
            stopLeftImageDownloadThread();
        }
    }

    @Override
    public void onStop()
    {
        super.onStop();
        Util.Log("OBrowserMenuImgOneTextActivity::onStop()");
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        Util.Log("OBrowserMenuImgOneTextActivity::onDestroy()");
        // 기타 : 등록했던 엑티비티를 해제
        pMain.pm.remove(ubActivity);
        // Thread : 다운로드 중인 이미지 뷰 종료 명령 전송
        stopImageDownloadThread();
        // Left Thread : 다운로드 중인 이미지 뷰 종료 명령 전송
        stopLeftImageDownloadThread();
    }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
        Util.Log("OBrowserMenuImgOneTextActivity::onBackPressed()");
    }

    @Override
    public void exit()
    {
        super.exit();
        Util.Log("OBrowserMenuImgOneTextActivity::exit()");
        ubActivity.finish();
    }

    @Override
    public void dispatchTouchEvent(MotionEvent ev)
    {
        super.dispatchTouchEvent(ev);
    }
}
