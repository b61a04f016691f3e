package kr.co.dallavex.tcandroid.snp_2;

import com.bratevo.hcmandroid.common.InterfaceOTKP;
import com.bratevo.tcandroid.snp_2.BrowserMenuImgOneTextActivity;
import com.bratevo.tcandroid.snp_2.data.ClassSNP2BrowserInfo;
import kr.co.dallavex.tcandroid.snp_2.logic.Util;

public class OBrowserMenuImgOneTextActivity extends OBrowserMenuBaseActivity implements InterfaceOTKP {

  private BrowserMenuImgOneTextActivity ubActivity = null;

  // Dispatches a click on a Deezer browser item according to the current page.
  private void menuDeezerClicked(ClassSNP2BrowserInfo info) {
    Util.Log("OBrowserMenuImgOneTextActivity::menuDeezerClicked() : " + ubActivity.nPageDetail);
    try {
      // The switch keys on the page the click came from (ubActivity.nPageDetail), while each
      // branch writes the page to open into pMain.pList.nPageDetail. A page number with no case
      // here makes the click do nothing.
      switch (ubActivity.nPageDetail) {
      /////////////////////////////////////////////////////////////////////////////////////////////////////////////
      // Browser root page
      case 900: {
        // These selection fields are written before the inner switch, so the notice and play
        // branches also leave them pointing at the clicked item.
        pMain.pList.nSelectType = 0; // Item select
        pMain.pList.strGetItemId = info.strItemId;
        pMain.pList.strLeftTitle = info.strValue;
        pMain.pList.nCurrentItemIndex = info.nNo;

        // Items 0 and 1 return without calling ShowMenuBrowserPage. Items 2 to 6 pick a target
        // page and fall through to the shared call below. Any other nNo leaves nPageDetail
        // unchanged, so that call re-shows whatever page pList already held.
        switch (info.nNo) {
        case 0:
          pMain.ShowDeezerNotiPage(900);
          return;
        case 1:
          playDeezerStartFlow();
          return;
        case 2:
          pMain.pList.nPageDetail = 910;
          break;
        case 3:
          pMain.pList.nPageDetail = 911;
          break;
        case 4:
          pMain.pList.nPageDetail = 915;
          break;
        case 5:
          pMain.pList.nPageDetail = 926;
          // This overrides the title set from info.strValue above, so it has to stay after that
          // assignment.
          pMain.pList.strLeftTitle = "Themed " + info.strValue; // Parent Title
          break;
        // -- Library --
        case 6:
          pMain.pList.btListType = 99;
          pMain.pList.nPageDetail = 930;
          pMain.pList.strCreatorId = "test2@company.example"; // Parent Id
          // strCreatorName is set here when the library is opened from the root. Pages 930 and 946
          // later build their titles from it.
          pMain.pList.strCreatorName = pMain.m_msDeezerComm.GetUserName(); // Parent Name
          // Worked example: a user name "Ann" gives the title "Ann\nLibrary".
          pMain.pList.strLeftTitle = pMain.pList.strCreatorName + "\nLibrary"; // Parent Title
          break;
        }

        pMain.ShowMenuBrowserPage(pMain.pList.nPageDetail);
        Util.Log("*--- pList.nTopListItemNo = " + pMain.pList.nTopListItemNo);
      }
        break;

      /////////////////////////////////////////////////////////////////////////////////////////////////////////////
      // Play All
      case 903:
      case 905: // Playlist Tracks
      case 920:
      case 925:
        playDeezer(info);
        break;

      /////////////////////////////////////////////////////////////////////////////////////////////////////////////
      // User Library
      case 930: // User Library Page
        Util.Log("Clicked item no = " + info.nNo);
        // Items 0 to 7 each map to one library sub-page with a matching btListType. An unmatched
        // nNo keeps nPageDetail at its previous value, so the same page is shown again.
        switch (info.nNo) {
        case 0:
          pMain.pList.btListType = 0;
          pMain.pList.nPageDetail = 931;
          break;
        case 1:
          pMain.pList.btListType = 1;
          pMain.pList.nPageDetail = 933;
          break;
        case 2:
          pMain.pList.btListType = 2;
          pMain.pList.nPageDetail = 937;
          break;
        case 3:
          pMain.pList.btListType = 3;
          pMain.pList.nPageDetail = 939;
          break;
        case 4:
          pMain.pList.btListType = 4;
          pMain.pList.nPageDetail = 941;
          break;
        case 5:
          pMain.pList.btListType = 5;
          pMain.pList.nPageDetail = 943;
          break;
        case 6:
          pMain.pList.btListType = 6;
          pMain.pList.nPageDetail = 944;
          break;
        case 7:
          pMain.pList.btListType = 7;
          pMain.pList.nPageDetail = 945;
          break;
        }
        pMain.pList.nSelectType = 0; // Item select
        // This relies on strCreatorName having been set when the library page was entered.
        pMain.pList.strLeftTitle = pMain.pList.strCreatorName + "\n" + info.strValue; // Parent Title
        pMain.pList.nCurrentItemIndex = info.nNo;

        pMain.ShowMenuBrowserPage(pMain.pList.nPageDetail);
        return;

      case 933:
        pMain.pList.nSelectType = 0; // Item select
        pMain.pList.strPlaylistId = info.strItemId; // Parent item Id
        pMain.pList.strGetItemId = info.strItemId; // Current Parent ID for Query
        pMain.pList.strLeftTitle = info.strValue;
        pMain.pList.nCurrentItemIndex = info.nNo;
        pMain.pList.nPageDetail = 905;

        pMain.ShowMenuBrowserPage(pMain.pList.nPageDetail);
        return;

      case 931:
        playDeezer(info);
        return;

      ///////////////////////////////////////////////////////////////////////////////////////////////////

      case 904:
        // 추 후 Lean More, Add To Library, Playlist Select, Remove From Library 메뉴 추가 필요
        pMain.pList.nSelectType = 0;
        pMain.pList.strPlaylistId = info.strItemId; // Parent item Id
        pMain.pList.strGetItemId = info.strItemId; // Current Parent ID for Query
        pMain.pList.strLeftTitle = info.strValue;
        pMain.pList.nCurrentItemIndex = info.nNo;
        pMain.pList.nPageDetail = 905;

        pMain.ShowMenuBrowserPage(pMain.pList.nPageDetail);
        return;

      case 906: // Artist View Page
        // 추 후 Start Artist Radio, Lean More, Add To Library, Remove From Library 메뉴 추가 필요
        Util.Log("Clicked item no = " + info.nNo);
        switch (info.nNo) {
        case 0: // Play All
          playDeezer(info);
          return;
        case 1: // Display Discography
          pMain.pList.btListType = 1;
          pMain.pList.nSelectType = 0; // Item select
          pMain.pList.nCurrentItemIndex = info.nNo;
          pMain.pList.nPageDetail = 907;

          // This branch fetches the list itself instead of leaving it to ShowMenuBrowserPage, so
          // an empty result can be reported before the page opens. The old rows are cleared first
          // so the new results do not mix with the artist page's rows.
          pMain.pList.rows.clear();
          SetSelectCondition(pMain.pList);
          pMain.m_msDeezerComm.GetListInfo(pMain.pList);

          // GetListInfo reports failure through pMain.m_Ret rather than by throwing, so m_Ret has
          // to be checked right after the call.
          if (pMain.m_Ret.bIsError) {
            pMain.ShowNotiTCPRevError();
            return;
          }

          // With no albums, the notice reuses m_Ret to carry its title and text.
          // GoBackPageNoSearch then returns to the artist page without running the query again.
          if (pMain.pList.nListTotalCount == 0) {
            pMain.m_Ret.strTitle = "Artist Discography";
            pMain.m_Ret.strMsg = "No albums are currently available.";
            pMain.ShowNotiTCPRevError();
            pMain.pList.GoBackPageNoSearch();
            return;
          }
          pMain.ShowMenuBrowserPage(pMain.pList.nPageDetail);
          return;

        case 2: // Display Similar Artists
          pMain.pList.btListType = 4;
          pMain.pList.nSelectType = 0; // Item select
          pMain.pList.strLeftTitle = "Similar Artists"; // Parent Title
          pMain.pList.nCurrentItemIndex = info.nNo;
          pMain.pList.nPageDetail = 909;

          pMain.pList.rows.clear();
          SetSelectCondition(pMain.pList);
          pMain.m_msDeezerComm.GetListInfo(pMain.pList);

          if (pMain.m_Ret.bIsError) {
            pMain.ShowNotiTCPRevError();
            return;
          }

          // This applies the same empty-result handling as the discography branch, with its own
          // message.
          if (pMain.pList.nListTotalCount == 0) {
            pMain.m_Ret.strTitle = "Similar Artists";
            pMain.m_Ret.strMsg = "No similar artists are available.";
            pMain.ShowNotiTCPRevError();
            pMain.pList.GoBackPageNoSearch();
            return;
          }

          pMain.ShowMenuBrowserPage(pMain.pList.nPageDetail);
          return;

        default:
          playDeezer(info);
          return;
        }

      case 910:
        // On this page the item's btType decides the action. Type 2 opens the playlist's tracks on
        // page 905, and types 0, 1 and 3 start playback. Any other btType does nothing.
        switch (info.btType) {
        case 0:
        case 1:
        case 3:
            playDeezer(info);
            break;
        case 2:
            pMain.pList.nSelectType = 0; // Item select
            pMain.pList.strPlaylistId = info.strItemId; // Parent item Id
            pMain.pList.strGetItemId = info.strItemId; // Current Parent ID for Query
            pMain.pList.strLeftTitle = info.strValue;
            pMain.pList.nCurrentItemIndex = info.nNo;
            pMain.pList.nPageDetail = 905;

            pMain.ShowMenuBrowserPage(pMain.pList.nPageDetail);
            break;
        }
      return;

      // Pages 902, 907 and 937 fall through to one branch, so an album chosen from any of them
      // opens the same album-tracks page, 908.
      case 902:
      case 907: // Artist Discography Page
        // Lean More, Add To Library, Playlist Select, Remove From Library 메뉴 추가 필요
      case 937:
        pMain.pList.btListType = 2;
        pMain.pList.nSelectType = 0; // Item select
        pMain.pList.strAlbumId = info.strItemId; // Parent item Id
        pMain.pList.strGetItemId = info.strItemId; // Current Parent ID for Query
        pMain.pList.strLeftTitle = info.strValue;
        pMain.pList.nCurrentItemIndex = info.nNo;

        pMain.pList.nPageDetail = 908;

        pMain.ShowMenuBrowserPage(pMain.pList.nPageDetail);
        return;

      case 927:
        playDeezer(info);
        break;

      case 912:
      case 914:
        // 추 후 여러 메뉴 추가 필요
        pMain.pList.nSelectType = 0;
        pMain.pList.btListType = 2;
        pMain.pList.strAlbumId = info.strItemId; // Parent item Id
        pMain.pList.strGetItemId = info.strItemId; // Current Parent ID for Query
        pMain.pList.strLeftTitle = info.strValue;
        pMain.pList.nCurrentItemIndex = info.nNo;

        pMain.pList.nPageDetail = 908;

        pMain.ShowMenuBrowserPage(pMain.pList.nPageDetail);
        return;

      case 917:
      case 922:
        pMain.pList.nSelectType = 0; // Item select
        pMain.pList.btListType = 2;
        pMain.pList.strAlbumId = info.strItemId; // Parent item Id
        pMain.pList.strGetItemId = info.strItemId; // Current Parent ID for Query
        pMain.pList.strLeftTitle = info.getStrValue();
        pMain.pList.nCurrentItemIndex = info.nNo;

        pMain.pList.nPageDetail = 908;

        pMain.ShowMenuBrowserPage(pMain.pList.nPageDetail);
        return;

      case 901:
      case 909: // Similar Artists Page
      case 939:
        pMain.pList.btListType = 0;
        pMain.pList.nSelectType = 0; // Item select
        pMain.pList.strArtistId = info.strItemId; // Parent item Id
        pMain.pList.strGetItemId = info.strItemId; // Current Parent ID for Query
        pMain.pList.strLeftTitle = info.strValue;
        pMain.pList.nCurrentItemIndex = info.nNo;

        pMain.pList.nPageDetail = 906;

        pMain.ShowMenuBrowserPage(pMain.pList.nPageDetail);
        return;

      case 919:
      case 924:
        pMain.pList.nSelectType = 0; // Item select
        pMain.pList.strPlaylistId = info.strItemId; // Parent item Id
        pMain.pList.strGetItemId = info.strItemId; // Current Parent ID for Query
        pMain.pList.strLeftTitle = info.getStrValue();
        pMain.pList.nCurrentItemIndex = info.nNo;

        pMain.pList.nPageDetail = 905;

        pMain.ShowMenuBrowserPage(pMain.pList.nPageDetail);
        return;

      case 936:
        RemoveTrackFromPlaylistDeezer(info);
        return;

      case 932:
      case 934:
      case 938:
      case 940:
      case 942:
        RemoveFromLibraryDeezer(info);
        return;

      case 941:
      case 943:
        playDeezer(info);
        return;

      case 944:
      case 945:
        pMain.pList.nSelectType = 0; // Item select
        pMain.pList.strCreatorId = info.strItemId; // Parent Id
        pMain.pList.strCreatorName = info.strValue; // Parent Name
        pMain.pList.strLeftTitle = info.strValue + "\nLibrary"; // Parent Title
        pMain.pList.nCurrentItemIndex = info.nNo;

        pMain.pList.btListType = 98;
        pMain.pList.nPageDetail = 946;

        pMain.ShowMenuBrowserPage(pMain.pList.nPageDetail);
        return;

      case 946: // Other user's library menu
        Util.Log("Clicked item no = " + info.nNo);
        // Item 0 starts playback. Items 1 to 5 open the same sub-pages as items 0 to 4 of the
        // user's own library, with the same btListType values, shifted down by one item.
        switch (info.nNo) {
        case 0:
          playDeezerStartFlow();
          return;
        case 1:
          pMain.pList.btListType = 0;
          pMain.pList.nPageDetail = 931;
          break;
        case 2:
          pMain.pList.btListType = 1;
          pMain.pList.nPageDetail = 933;
          break;
        case 3:
          pMain.pList.btListType = 2;
          pMain.pList.nPageDetail = 937;
          break;
        case 4:
          pMain.pList.btListType = 3;
          pMain.pList.nPageDetail = 939;
          break;
        case 5:
          pMain.pList.btListType = 4;
          pMain.pList.nPageDetail = 941;
          break;
        }
        pMain.pList.nSelectType = 0; // Item select
        // strCreatorName here comes from the user chosen on page 944 or 945, not the signed-in
        // user.
        pMain.pList.strLeftTitle = pMain.pList.strCreatorName + "\n" + info.strValue; // Parent Title
        pMain.pList.nCurrentItemIndex = info.nNo;

        pMain.ShowMenuBrowserPage(pMain.pList.nPageDetail);
        return;

      case 999: // Playlist Create
        // nNo == -2 marks the row for creating a new playlist, which asks for a name. Every other
        // row adds to the existing playlist whose id is copied into strGetItemId below.
        if (info.nNo == -2) //이름을 만들어 달라
          pMain.ShowKeyboardPage(85, "Create name for new playlist:");
        else {
          pMain.pList.strGetItemId = info.strItemId;
          pMain.m_msDeezerComm.AddToPlaylist(pMain.pList, (byte) 1);
          // AddToPlaylist also reports failure through m_Ret.bIsError, so the success notice is
          // shown only when that flag is clear.
          if (pMain.m_Ret.bIsError) {
            pMain.ShowNotiTCPRevError();
          } else {
            pMain.ShowDeezerNotiPage(908, "Added to Playlist.");
          }
        }
        return;
      }
    } catch (Exception e) {
      // Any exception from the branches above is logged and shown as a notice using its message.
      // Because of this, a failed click never propagates out of this method.
      Util.Log("OBrowserMenuImgOneTextActivity::menuDeezerClicked() error : " + e);
      pMain.ShowNotiPage(e.getMessage(), true);
      e.printStackTrace();
    }
  }

}
