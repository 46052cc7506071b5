/*
 * Seeds and reads the recognition-function table through DbFunctionTools. initDefaultFunction
 * inserts five default entries, one for each DistinguishType except UNNORMAL, when the table has
 * no rows. getItemControlContent later reads the enabled rows and turns them into
 * ItemContorlContent items for the bottom control strip, marking the first one as selected. MyApp
 * calls initDefaultFunction right after building its DAO session.
 */
package com.pridano.cuiniaoai;

import com.quatero.cuiniaoai.R;
import com.pridano.Image.selector.bean.FunctionItemInfo;
import com.pridano.sqlite.DbFunctionTools;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.List;

public class FunctionManager {
    private static final String TAG = "FunctionManager";
    /**
     * 初始化默认识别功能并保存到数据库
     */
    public static void initDefaultFunction() {
        ArrayList<FunctionItemInfo> list = new ArrayList<>();

        // Inserts only when the query returns no rows, so rows that already exist are not seeded a
        // second time on later launches.
        if (DbFunctionTools.getInstance().query().size() <= 0) {
            // functionID is the enum ordinal and the position equals it (TEXT 0, OBJECT 1, PHOTO
            // 2, BARCODE 3, COLOR 4). Reordering the DistinguishType constants therefore changes
            // the ids stored by a fresh seed.
            FunctionItemInfo textInfo = new FunctionItemInfo(DistinguishType.TEXT.name, DistinguishType.TEXT.ordinal(), 0, true, R.drawable.distinguish_text, R.drawable.distinguish_text_un);
            FunctionItemInfo objectInfo = new FunctionItemInfo(DistinguishType.OBJECT.name, DistinguishType.OBJECT.ordinal(), 1, true, R.drawable.distinguish_object, R.drawable.distinguish_object_un);
            FunctionItemInfo photoInfo = new FunctionItemInfo(DistinguishType.PHOTO.name, DistinguishType.PHOTO.ordinal(), 2, true, R.drawable.distinguish_image, R.drawable.distinguish_image_un);
            FunctionItemInfo barcodeInfo = new FunctionItemInfo(DistinguishType.BARCODE.name, DistinguishType.BARCODE.ordinal(), 3, true, R.drawable.distinguish_barcode, R.drawable.distinguish_barcode_un);
            FunctionItemInfo colorInfo = new FunctionItemInfo(DistinguishType.COLOR.name, DistinguishType.COLOR.ordinal(), 4, true, R.drawable.distinguish_color, R.drawable.distinguish_color_un);

            list.add(textInfo);
            list.add(objectInfo);
            list.add(photoInfo);
            list.add(barcodeInfo);
            list.add(colorInfo);

            DbFunctionTools.getInstance().insert(list);
        }else {
            DbFunctionTools.getInstance().update(list);
        }
    }


    public static ArrayList<ItemContorlContent> getItemControlContent() {
        List<FunctionItemInfo> list = DbFunctionTools.getInstance().queryFunc4IsUsed(true); //查询已开启的识别功能
        Log.e(TAG, list.toString());
        if (list.size() < 0) return null;

        ArrayList<ItemContorlContent> arrayList = new ArrayList<>(); //装下面功能区的数组
        for (int i = 0; i < list.size(); i++) {

            FunctionItemInfo itemInfo = list.get(i);
            if (itemInfo!=null){
                ItemContorlContent content = new ItemContorlContent(itemInfo.getFunctionName(), itemInfo.getFunIconCheck(), itemInfo.getFunIconUnCheck(), itemInfo.getFunctionID());
                // Only the first enabled entry, in the order the query returns, starts out
                // checked.
                if (i == 0) {
                    content.setCheck(true);
                }
                arrayList.add(content);
            }
        }
        Log.e(TAG, arrayList.toString());
        return arrayList;
    }

}
