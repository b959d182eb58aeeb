/*
 * Runnable that calls updateDelete with the id and status captured at construction. The call goes
 * to the dbHelper of the fragment that the AllFragmentHandler refers to, and nothing else is read
 * or written.
 */
package service.jujutec.shangfankuai.fragment;

class HallHolderDeleteRunnable implements Runnable {
    final AllFragmentHandler handler;
    private final String id;
    private final String status;

    HallHolderDeleteRunnable(AllFragmentHandler handler, String id, String status) {
        this.handler = handler;
        this.id = id;
        this.status = status;
    }

    @Override
    public void run() {
        handler.fragment.dbHelper.updateDelete(id, status);
    }
}
