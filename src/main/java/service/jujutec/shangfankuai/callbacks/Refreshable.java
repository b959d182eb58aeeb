package service.jujutec.shangfankuai.callbacks;

/**
 * Asks the owner of a list to load it again.
 */
public interface Refreshable {
	void refresh();
}
