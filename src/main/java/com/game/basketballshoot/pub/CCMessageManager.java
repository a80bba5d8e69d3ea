package com.game.basketballshoot.pub;

import java.util.ArrayList;

/**
 * The message queue the scenes read in their msgLoop. Messages stay in the order they were sent
 * until RemoveAllMsgQueue empties the queue; one sent while a loop walks the queue is appended at
 * its end. The sender and parameter are not kept: no scene reads them.
 */
public class CCMessageManager {
	private final ArrayList<CCMsg> queue = new ArrayList<CCMsg>();

	public void SendMessage(int sender, int message, int param) {
		queue.add(new CCMsg(message));
	}

	public int GetMessageQueueLength() {
		return queue.size();
	}

	public CCMsg GetMessageQueue(int index) {
		return queue.get(index);
	}

	public void RemoveAllMsgQueue() {
		queue.clear();
	}
}
