// Stand-in for the chat demo's chat screen: started with extras userId (the peer's chat user
// name) and name (shown as the title, else the user id); shows the conversation's text messages
// and sends the typed text.
package com.easemob.chatuidemo.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.taldetix.R;

public class ChatActivity extends Activity implements View.OnClickListener {

	private String toChatUsername;
	private EMConversation conversation;
	private MessageAdapter adapter;
	private ListView listView;
	private EditText editText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chat);
		toChatUsername = getIntent().getStringExtra("userId");
		String name = getIntent().getStringExtra("name");
		((TextView) findViewById(R.id.name)).setText(name != null ? name : toChatUsername);
		listView = (ListView) findViewById(R.id.list);
		editText = (EditText) findViewById(R.id.et_sendmessage);
		findViewById(R.id.btn_send).setOnClickListener(this);

		conversation = EMChatManager.getInstance().getConversation(toChatUsername);
		adapter = new MessageAdapter();
		listView.setAdapter(adapter);
	}

	/** Sends the typed text (nothing when empty) and shows it at the end of the list. */
	@Override
	public void onClick(View v) {
		String content = editText.getText().toString().trim();
		if (content.length() == 0) {
			return;
		}
		EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
		message.addBody(new TextMessageBody(content));
		message.setTo(toChatUsername);
		EMChatManager.getInstance().sendMessage(message);
		adapter.notifyDataSetChanged();
		listView.setSelection(adapter.getCount() - 1);
		editText.setText("");
	}

	/** One row per message: sent ones on the right, received ones on the left. */
	private class MessageAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return conversation.getAllMessages().size();
		}

		@Override
		public EMMessage getItem(int position) {
			return conversation.getAllMessages().get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			TextView textView = (TextView) convertView;
			if (textView == null) {
				textView = new TextView(ChatActivity.this);
				int padding = (int) (10 * getResources().getDisplayMetrics().density);
				textView.setPadding(padding, padding, padding, padding);
				textView.setTextSize(16);
			}
			EMMessage message = getItem(position);
			boolean sent = message.getDirect() == EMMessage.Direct.SEND;
			textView.setText(message.getBody() == null ? "" : message.getBody().getMessage());
			textView.setGravity(sent ? Gravity.RIGHT : Gravity.LEFT);
			textView.setTextColor(sent ? Color.parseColor("#1B5E20") : Color.BLACK);
			return textView;
		}
	}
}
