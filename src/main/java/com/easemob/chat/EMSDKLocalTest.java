/*
 * Fills the local chat database with generated text conversations and logs how many whole seconds
 * it took. addConversations calls addMsgs once per generated username. addMsgs builds sent and
 * received text messages in turn and imports each one through EMChatDB. Every message time comes
 * from the shared static previousMsgTime, so times keep rising across all conversations.
 */
package com.easemob.chat;

import com.easemob.util.EMLog;

// 本地测试代码
class EMSDKLocalTest {
	
	/**
	 * Zero means no time has been given out yet. It is never reset, so a later run continues from
	 * the last time used.
	 */
	static long previousMsgTime = 0;
	
	
	// 新建@convCount个会话，每个@msgPerConv的消息
	public static void addConversations(int convCount, int msgPerConv){
		EMLog.a("db", "[perf] start to add test conversations:" + convCount + " msg:" + msgPerConv);

		long start = System.currentTimeMillis();
        // Numbering starts at 1, so convCount 3 gives user1, user2 and user3; zero or a negative
        // count adds nothing.
        for(int i = 1;i<= convCount;i++){
        	//生成测试username
        	String username = "user"+i;
        	addMsgs(username,msgPerConv);
        }
        // Integer division drops the remainder, so a run shorter than one second logs 0.
        long timeSpend = (System.currentTimeMillis()-start)/1000;
        EMLog.a("db", "[perf]finished add test conversatoins. time spend(s):"+timeSpend);
		
	}

	/**
	 * 往指定的聊天记录里添加消息
	 */
	public static void addMsgs(String username,int msgCount) {

		EMLog.a("db", "start to add test message to:" + username + " msgs:" + msgCount);
		long start = System.currentTimeMillis();
		for (int i = 0; i < msgCount; i++) {
			EMMessage msg;
			// Even indexes are sent and odd ones received, so msgCount 5 gives three sent messages
			// and two received.
			if (i % 2 == 0) {
				msg = createSentTextMsg(username);
			} else {
				msg = createReceivedTextMsg(username);
			}
			EMChatDB.getInstance().importMessage(msg);
		}
		long timeSpend = (System.currentTimeMillis() - start) / 1000;
		EMLog.a("db", "finished add test data. time spend:" + timeSpend);
	}
	
    private static EMMessage createReceivedTextMsg(String from) {
        EMMessage message = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
        TextMessageBody body = new TextMessageBody("receive text msg " + System.currentTimeMillis());
        message.addBody(body);
        message.setFrom(from);
        message.setMsgTime(getNextMsgTime());
        return message;
    }

    private static EMMessage createSentTextMsg(String to) {
        EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
        // The body text uses the current clock, not the message time set below.
        TextMessageBody body = new TextMessageBody("send text msg " + System.currentTimeMillis());
        message.addBody(body);
        message.setTo(to);
        message.setMsgTime(getNextMsgTime());
        return message;
    }
	
	private static long getNextMsgTime(){
		if(previousMsgTime==0){
			previousMsgTime = System.currentTimeMillis();
		}else{
			// If the first message is stamped at T, the next ones get T+10000, T+20000, and so on.
			previousMsgTime+=10000;
		}
		return previousMsgTime;
			
	}


}
