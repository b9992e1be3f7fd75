/*
 * Small working replacement for the feedback service's client. It asks for the feedback in a
 * dialog and keeps each sent text as a line of feedback.txt in the app's files folder, which
 * stands in for the feedback server. An empty text is refused.
 */
package com.umeng.fb;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import java.io.IOException;
import java.io.OutputStream;

public class UMFeedbackService {
	private static final String FILE_NAME = "feedback.txt";

	public static void openUmengFeedbackSDK(final Context context) {
		final EditText text = new EditText(context);
		text.setHint("请输入您的意见或建议");
		final AlertDialog dialog = new AlertDialog.Builder(context).setTitle("意见反馈")
				.setView(text).setPositiveButton("发送", null)
				.setNegativeButton("取消", null).create();
		dialog.show();
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(
				new View.OnClickListener() {
					public void onClick(View v) {
						String feedback = text.getText().toString().trim();
						if (feedback.length() == 0) {
							Toast.makeText(context, "反馈内容不能为空", Toast.LENGTH_SHORT).show();
							return;
						}
						try {
							OutputStream out = context.openFileOutput(FILE_NAME,
									Context.MODE_APPEND);
							out.write((feedback.replace('\n', ' ') + "\n").getBytes("UTF-8"));
							out.close();
							Toast.makeText(context, "感谢您的反馈", Toast.LENGTH_SHORT).show();
							dialog.dismiss();
						} catch (IOException e) {
							Toast.makeText(context, "反馈发送失败", Toast.LENGTH_SHORT).show();
						}
					}
				});
	}
}
