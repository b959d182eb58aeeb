/*
 * Refilters the bank-card list from the text now in the card input field and refreshes the
 * adapter; because it notifies the adapter, it has to run on the UI thread.
 */
package service.jujutec.shangfankuai.activity;

/**
 * Search filter.
 *
 */
class BankCardFilter implements Runnable {

    final AddBankCardThreeActivity activity;

    BankCardFilter(AddBankCardThreeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        String filterStr = activity.cardInput.getText().toString();
        activity.cards.clear();
        activity.filterCards(activity.cards, filterStr);
        activity.adapter.notifyDataSetChanged();
    }
}
