/*
 * Copies the fragment's tableList into local storage through dbHelper. For each TableManage, in
 * list order, inser is called only when isExist returns false, so a row that already exists is not
 * inserted again. An empty list does nothing.
 */
package service.jujutec.shangfankuai.fragment;

import service.jujutec.shangfankuai.bean.TableManage;

class HallCacheSyncRunnable implements Runnable {
    final HallFragment hallFragment;

    HallCacheSyncRunnable(HallFragment hallfragment) {
        hallFragment = hallfragment;
    }

    @Override
    public void run() {
        if(hallFragment.tableList.size() > 0) {
            for(int i = 0; i < hallFragment.tableList.size(); i++)
                if(!hallFragment.dbHelper.isExist((TableManage)hallFragment.tableList.get(i)))
                    hallFragment.dbHelper.inser((TableManage)hallFragment.tableList.get(i));
        }
    }
}
