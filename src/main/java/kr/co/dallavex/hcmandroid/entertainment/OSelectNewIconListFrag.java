/*
 * Backs the icon picker for a device. On activity creation it lists the files in
 * pOMain.m_ComCloud.strDeviceIconPath as SelectIconItem rows, tags each with the selected device's
 * nId, and hands them to SelectNewIconListFrag. Picking a row sends that icon name through
 * m_ComCloud.SetDeviceIcon and then navigates back.
 */
package kr.co.dallavex.hcmandroid.entertainment;

import android.app.Activity;
import android.app.Fragment;
import android.view.View;
import android.widget.Toast;

import com.bratevo.hcmandroid.R;
import com.bratevo.hcmandroid.entertainment.EntertainmentNotificationFrag;
import com.bratevo.hcmandroid.entertainment.SelectNewIconListFrag;
import com.bratevo.hcmandroid.entertainment.data.SelectIconItem;

import java.io.File;
import java.util.ArrayList;

import kr.co.dallavex.hcmandroid.DBParser;
import kr.co.dallavex.hcmandroid.common.OBaseFragment;

public class OSelectNewIconListFrag extends OBaseFragment {

    SelectNewIconListFrag uiFrag = null;
    public OSelectNewIconListFrag(Fragment fragment) {
        super(fragment);
        this.uiFrag = (SelectNewIconListFrag) fragment;
    }

    @Override
    public void onAttach(Activity activity){
        super.onAttach(activity);

        DBParser.LogMsg("OSelectNewIconListFrag::onAttach()");
    }

    @Override
    public void onActivityCreated(){
        super.onActivityCreated();

        DBParser.LogMsg("OSelectNewIconListFrag::onActivityCreated()");

        setData();
    }

    @Override
    public void onCreate(){
        super.onCreate();

        DBParser.LogMsg("OSelectNewIconListFrag::onCreate()");
    }

    @Override
    public void onCreateView(){
        super.onCreateView();

        DBParser.LogMsg("OSelectNewIconListFrag::onCreateView()");
    }

    @Override
    public void onStart(){
        super.onStart();

        DBParser.LogMsg("OSelectNewIconListFrag::onStart()");
    }

    @Override
    public void onResume(){
        super.onResume();

        DBParser.LogMsg("OSelectNewIconListFrag::onResume()");
    }

    @Override
    public void onPause(){
        super.onPause();

        DBParser.LogMsg("OSelectNewIconListFrag::onPause()");
    }

    @Override
    public void onStop(){
        super.onStop();

        DBParser.LogMsg("OSelectNewIconListFrag::onStop()");
    }

    @Override
    public void onDestroyView(){
        super.onDestroyView();

        DBParser.LogMsg("OSelectNewIconListFrag::onDestroyView()");
    }

    @Override
    public void onDestroy(){
        super.onDestroy();

        DBParser.LogMsg("OSelectNewIconListFrag::onDestroy()");
    }

    @Override
    public void onDetach(){
        super.onDetach();

        DBParser.LogMsg("OSelectNewIconListFrag::onDetach()");
    }

    @Override
    public void onConfigurationChanged(){
        super.onConfigurationChanged();

        DBParser.LogMsg("OSelectNewIconListFrag::onConfigurationChanged()");
    }

    /**
     * item.id is the selected device's nId assigned in setData, and strImageName is the file name
     * with .jpg removed; onBackPressed runs right after the call returns.
     */
    public void onItemClick(SelectIconItem item) {
        pOMain.playBeep();
        pOMain.m_ComCloud.SetDeviceIcon(item.id, item.strImageName);
        onBackPressed();
    }

    public void onClickButton(View v, int id)
    {
        pOMain.playBeep();
    }

    public void onTopItemClicked(int id) {
        // The help button opens an EntertainmentNotificationFrag on top of this page.
        if(id == R.id.btn_help) {   // help support
            addFragment(new EntertainmentNotificationFrag(2101), false, false);
        }else if(id == R.id.btn_off) {   // close
            Toast.makeText(uiFrag.getActivity(), "125 btn_off_clicked", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Rows are built only when the path is a directory. Otherwise, or when File.list returns null,
     * an empty list is still passed to uiFrag.setData. File.list guarantees no order, so rows
     * follow whatever order the file system returns.
     */
    private void setData() {
        try
        {
            ArrayList<SelectIconItem> list= new ArrayList<SelectIconItem>();

            File f = new File(pOMain.m_ComCloud.strDeviceIconPath);
            if(f.isDirectory())
            {
                String fileName[] = f.list();
                for(int k = 0; fileName != null && k < fileName.length; k++)
                {
                    String ImageName = fileName[k];
                    DBParser.LogMsg(ImageName);

                    SelectIconItem item = new SelectIconItem();
                    // Every row carries the same id, the nId of uiFrag.selectedListItem, so any
                    // choice applies to that one device.
                    item.id = uiFrag.selectedListItem.nId;
                    // replace removes every occurrence of .jpg, so tv.jpg becomes tv, while names
                    // with other extensions keep them.
                    item.strImageName = ImageName.replace(".jpg", "");
                    item.strImagePath = GetDeviceIconImagePath(ImageName);

                    list.add(item);
                }
            }

            DBParser.LogMsg("mList size = " + list.size());

            uiFrag.setData(list);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Joins the icon directory and a file name with a slash; for example, directory icons and name
     * tv.jpg give icons/tv.jpg. A null or empty name yields an empty string instead of a bare
     * directory path.
     */
    String GetDeviceIconImagePath(String strImageName)
    {
        if(strImageName == null || strImageName.length()==0)
            return "";

        String strImagePath = String.format("%s/%s", pOMain.m_ComCloud.strDeviceIconPath, strImageName);

        DBParser.LogMsg(strImagePath);

        return strImagePath;
    }
}
