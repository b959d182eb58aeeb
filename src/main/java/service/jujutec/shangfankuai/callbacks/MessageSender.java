package service.jujutec.shangfankuai.callbacks;

/**
 * Implemented by an activity that fragments report to, e.g. the order count of a tab.
 */
public interface MessageSender {
	void sendMessage(String message, int index);
}
