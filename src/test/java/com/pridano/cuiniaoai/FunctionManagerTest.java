/*
 * Checks the function list that the database holds once the app has started: how many entries
 * there are, the order of the used functions, and how the used query, the unused query and the
 * function bar follow each entry's used flag and position. Each test changes rows through
 * DbFunctionTools.update and reads them back through the same queries. Each test starts from the
 * five seeded entries.
 */
package com.pridano.cuiniaoai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.pridano.Image.selector.bean.FunctionItemInfo;
import com.pridano.sqlite.DbFunctionTools;
import com.quatero.cuiniaoai.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app as Robolectric starts it from the manifest: MyApp seeds the functions. */
@RunWith(RobolectricTestRunner.class)
public class FunctionManagerTest {

    /**
     * Reduces query results to their names, so a whole ordering can be compared in one assertion.
     */
    private static List<String> names(List<FunctionItemInfo> list) {
        List<String> names = new ArrayList<>();
        for (FunctionItemInfo info : list) names.add(info.getFunctionName());
        return names;
    }

    @Test
    public void startSeedsTheFiveFunctionsInOrderOnce() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApp);
        // Seeds a second time on top of the seeding done at start. The count of five below shows
        // that this adds no duplicates.
        FunctionManager.initDefaultFunction();

        List<FunctionItemInfo> used = DbFunctionTools.getInstance().queryFunc4IsUsed(true);
        assertEquals(5, DbFunctionTools.getInstance().query().size());
        assertEquals(java.util.Arrays.asList(DistinguishType.TEXT.name, DistinguishType.OBJECT.name,
                DistinguishType.PHOTO.name, DistinguishType.BARCODE.name, DistinguishType.COLOR.name), names(used));
        // The first used entry carries the checked icon of the text function.
        assertEquals(R.drawable.distinguish_text, used.get(0).getFunIconCheck());
    }

    @Test
    public void usedAndUnusedQueriesFollowFlagAndPosition() {
        // While every seeded function is in use, the unused query gives null rather than an empty
        // list.
        assertNull(DbFunctionTools.getInstance().queryFunc4IsUsed(false));
        List<FunctionItemInfo> all = DbFunctionTools.getInstance().queryFunc4IsUsed(true);
        FunctionItemInfo text = all.get(0);
        FunctionItemInfo color = all.get(4);
        // Position 9 is past the other four, so text should move to the end of the used list.
        text.setFunctionPosition(9);
        color.setIsUsed(false);
        DbFunctionTools.getInstance().update(text);
        DbFunctionTools.getInstance().update(color);

        // Used entries come back ordered by position, and color drops out because its flag is now
        // false.
        List<FunctionItemInfo> used = DbFunctionTools.getInstance().queryFunc4IsUsed(true);
        assertEquals(java.util.Arrays.asList(DistinguishType.OBJECT.name, DistinguishType.PHOTO.name,
                DistinguishType.BARCODE.name, DistinguishType.TEXT.name), names(used));
        // Color is the only entry now marked unused, so it heads the unused list.
        assertEquals(DistinguishType.COLOR.name, DbFunctionTools.getInstance().queryFunc4IsUsed(false).get(0).getFunctionName());
    }

    @Test
    public void barEntriesComeFromUsedFunctionsWithTheFirstChecked() {
        FunctionItemInfo object = DbFunctionTools.getInstance().queryFunc4IsUsed(true).get(1);
        object.setIsUsed(false);
        DbFunctionTools.getInstance().update(object);

        // The bar is built from the used entries only. Object is off, which leaves four.
        ArrayList<ItemContorlContent> bar = FunctionManager.getItemControlContent();
        assertEquals(4, bar.size());
        // Only the first bar entry starts checked. Photo is now second, and it keeps its enum
        // ordinal as its id along with both of its icons.
        assertTrue(bar.get(0).isCheck());
        assertFalse(bar.get(1).isCheck());
        assertEquals(DistinguishType.PHOTO.ordinal(), bar.get(1).getId());
        assertEquals(R.drawable.distinguish_image, bar.get(1).getIconId());
        assertEquals(R.drawable.distinguish_image_un, bar.get(1).getIconId_un());
    }
}
