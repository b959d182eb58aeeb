package service.jujutec.shangfankuai.fragment;

/**
 * Captures the table and restaurant ids when built and passes them to dbHelper.updateDelete when
 * run.
 */
class HallTableDeleteRunnable implements Runnable {
    final HallFragment hallFragment;
    private final String tableId;
    private final String restId;

    HallTableDeleteRunnable(HallFragment hallfragment, String s, String s1) {
        hallFragment = hallfragment;
        tableId = s;
        restId = s1;
    }

    @Override
    public void run() {
        hallFragment.dbHelper.updateDelete(tableId, restId);
    }
}
