package service.jujutec.shangfankuai.fragment;

/**
 * Same as HallTableDeleteRunnable, but reaches dbHelper through the callback's fragment field.
 */
class HallHolderDeleteRunnable implements Runnable {
    final AllFragmentHandler holder;
    private final String tableId;
    private final String restId;

    HallHolderDeleteRunnable(AllFragmentHandler hallTableDeleteCallback, String s, String s1) {
        holder = hallTableDeleteCallback;
        tableId = s;
        restId = s1;
    }

    @Override
    public void run() {
        holder.fragment.dbHelper.updateDelete(tableId, restId);
    }
}
