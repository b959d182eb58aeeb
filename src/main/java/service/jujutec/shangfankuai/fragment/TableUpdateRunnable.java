package service.jujutec.shangfankuai.fragment;

/**
 * Holds six values and passes them to dbHelper.update in constructor order.
 */
class TableUpdateRunnable implements Runnable {
    /**
     * Despite its name, this field holds an AllFragmentHandler. The fragment is reached through
     * that handler's fragment field.
     */
    final AllFragmentHandler fragment;
    private final String second;
    private final String third;
    private final String fourth;
    private final String fifth;
    private final String sixth;
    private final String first;

    TableUpdateRunnable(AllFragmentHandler fragment, String first, String second,
                        String third, String fourth, String fifth, String sixth) {
        this.fragment = fragment;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
        this.sixth = sixth;
    }

    @Override
    public void run() {
        fragment.fragment.dbHelper.update(
                first, second, third, fourth, fifth, sixth);
    }
}
