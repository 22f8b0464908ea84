package com.zipow.videobox.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.zipow.videobox.confapp.ConfMgr;
import com.zipow.videobox.confapp.ConfUI;

/**
 * Stand-in for the meeting SDK, which no registry here serves and whose servers can't be had: the
 * meeting chat, plainly: the messages sent while it is open, an input and a send button. A
 * "userId" in its arguments sends to that participant alone; without it, to everyone.
 */
public class ConfChatFragment extends Fragment {
    private TextView messages;
    private final ConfUI.SimpleConfUIListener chatListener = new ConfUI.SimpleConfUIListener() {
        @Override
        public boolean onChatMessageReceived(String content, long senderID, String senderName, long receiverID, String receiverName, String msgID, long msgTime) {
            messages.append(senderName + " → " + receiverName + ": " + content + "\n");
            return true;
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final long receiverId = getArguments() == null ? 0 : getArguments().getLong("userId");
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(getContext());
        title.setText("会议聊天");
        title.setTextSize(20);
        root.addView(title);
        ScrollView scroll = new ScrollView(getContext());
        messages = new TextView(getContext());
        scroll.addView(messages);
        root.addView(scroll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        LinearLayout bar = new LinearLayout(getContext());
        final EditText input = new EditText(getContext());
        bar.addView(input, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        Button send = new Button(getContext());
        send.setText("发送");
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ConfMgr.getInstance().sendChatMessage(input.getText().toString().trim(), receiverId)) {
                    input.setText("");
                }
            }
        });
        bar.addView(send);
        root.addView(bar);
        ConfUI.getInstance().addListener(chatListener);
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ConfUI.getInstance().removeListener(chatListener);
    }
}
