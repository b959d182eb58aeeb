/*
 * Runnable that calls the fragment's dbHelper.updateDelete with the id and status captured at
 * construction. It does the same write as the holder version but reaches dbHelper directly through
 * HallFragment.
 */
package service.jujutec.shangfankuai.fragment;

class HallTableDeleteRunnable implements Runnable {
    final HallFragment hallFragment;
    private final String id;
    private final String status;

    HallTableDeleteRunnable(HallFragment hallfragment, String id, String status) {
        hallFragment = hallfragment;
        this.id = id;
        this.status = status;
    }

    @Override
    public void run() {
        hallFragment.dbHelper.updateDelete(id, status);
    }
}
