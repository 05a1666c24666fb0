// Stand-in for the chat SDK's message: a text sent by the signed-in user or received by them,
// with its peer and time.
package com.easemob.chat;

import java.util.UUID;

public class EMMessage {

	public enum Type {
		TXT
	}

	public enum Direct {
		SEND, RECEIVE
	}

	String msgId = UUID.randomUUID().toString();
	Type type;
	Direct direct;
	String from;
	String to;
	long msgTime = System.currentTimeMillis();
	TextMessageBody body;

	/** A message from the signed-in user; set its peer with setTo. */
	public static EMMessage createSendMessage(Type type) {
		EMMessage message = new EMMessage();
		message.type = type;
		message.direct = Direct.SEND;
		message.from = EMChatManager.getInstance().getCurrentUser();
		return message;
	}

	/** A message to the signed-in user; set its peer with setFrom. */
	public static EMMessage createReceiveMessage(Type type) {
		EMMessage message = new EMMessage();
		message.type = type;
		message.direct = Direct.RECEIVE;
		message.to = EMChatManager.getInstance().getCurrentUser();
		return message;
	}

	public void addBody(TextMessageBody body) {
		this.body = body;
	}

	public TextMessageBody getBody() {
		return body;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	public String getFrom() {
		return from;
	}

	public void setTo(String to) {
		this.to = to;
	}

	public String getTo() {
		return to;
	}

	public void setMsgTime(long msgTime) {
		this.msgTime = msgTime;
	}

	public long getMsgTime() {
		return msgTime;
	}

	public Direct getDirect() {
		return direct;
	}

	public String getMsgId() {
		return msgId;
	}

	/** The peer: whom a sent message went to, whom a received one came from. */
	public String getConversationName() {
		return direct == Direct.SEND ? to : from;
	}
}
