package service.jujutec.shangfankuai.fragment;

/**
 * The arguments are captured when the object is built, so the update uses them even if fragment
 * fields change before run.
 */
class HallTableUpdateRunnable implements Runnable {
    final HallFragment hallFragment;
    private final String tableId;
    private final String restId;
    private final String userId;
    private final String orderId;
    private final String customerId;
    private final String status;

    HallTableUpdateRunnable(HallFragment hallfragment, String s, String s1, String s2, String s3, String s4, String s5) {
        hallFragment = hallfragment;
        tableId = s;
        restId = s1;
        userId = s2;
        orderId = s3;
        customerId = s4;
        status = s5;
    }

    @Override
    public void run() {
        hallFragment.dbHelper.update(tableId, restId, userId, orderId, customerId, status);
    }
}
