/*
 * Renders the single-item answer panel of one exam question inside a vlayout DelegateAdapter. The
 * panel shows the correct answer, the user's answer colored green or red by match, the note and
 * the explanation. The constructor passes the explanation and, for TKTEST and JDTEST, the
 * correct-answer text to Utils.getImageString. The replies come back through two Handlers, which
 * store SpannableStrings in explain and rightAnswer and then post a refresh. onBindViewHolder
 * picks a color scheme from isRMode and, while isShow is set, builds each text according to the
 * test-type string. upDataShow, updateTextColor and setNewData change that state and redraw the
 * panel.
 */
package com.peltavio.xxy.answercard.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.peltavio.xxy.R;
import com.peltavio.xxy.answercard.AnswerCardPresenter;
import com.peltavio.xxy.answercard.bean.CardDataBean;
import com.peltavio.xxy.utils.Logcat;
import com.peltavio.xxy.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/*
 *   Description: 答案的Adapter类
 */
public class QuestionAnswerAdapter extends DelegateAdapter.Adapter<QuestionAnswerAdapter.ViewHolder>
{
	private Context mContext;
	// True -展示模式;False -隐藏模式
	private boolean isShow;
	/**
	 * Read on every bind and replaced by setNewData, but the explain and rightAnswer spans are
	 * built only from the bean given to the constructor.
	 */
	private CardDataBean cardDataBean;
	private LayoutHelper layoutHelper;
	private boolean isRMode;
	/**
	 * Both stay null until the matching Handler gets its first message, so until then a bind shows
	 * no TKTEST or JDTEST correct answer and an empty explanation.
	 */
	private SpannableString rightAnswer, explain;
	/**
	 * These label prefixes are put in front of the answer texts, and their lengths set the span
	 * range that colors only the label.
	 */
	private String testAnswer = "正确答案：", myAnswer = "我的答案：";
	/**
	 * Points at this adapter so that the Runnables posted from the anonymous Handlers can refresh
	 * it.
	 */
	QuestionAnswerAdapter answerAdapter;

	public QuestionAnswerAdapter(LayoutHelper layoutHelper, CardDataBean cardDataBean, boolean isShow, boolean isRMode,Context mContext)
	{
		this.layoutHelper = layoutHelper;
		this.cardDataBean = cardDataBean;
		this.isShow = isShow;
		this.isRMode = isRMode;
		this.mContext = mContext;
		this.answerAdapter=this;
		// An explanation is only passed on when it has text, so explain can only be filled in for
		// a non-empty explanation.
		if (cardDataBean.getExplain() != null && !TextUtils.isEmpty(cardDataBean.getExplain())) {
			Utils.getImageString(cardDataBean.getExplain(), handler, mContext);
		}
		// The test type must be non-null here and in onBindViewHolder, because equals is called on
		// it directly.
		if (cardDataBean.getTestType().equals("TKTEST")) {
			// The list's toString with its first and last characters cut off removes the brackets:
			// a list of "x" and "y" prints as "[x, y]" and becomes "正确答案：x, y".
			Utils.getImageString(testAnswer + cardDataBean.getAnswerList().toString().substring(1, cardDataBean.getAnswerList().toString().length() - 1), handler2, mContext);
		} else if (cardDataBean.getTestType().equals("JDTEST")) {
			Utils.getImageString(testAnswer + cardDataBean.getAnswer(), handler2, mContext);
		}
	}
	/**
	 * Reply for the explanation: what 0 falls back to the raw explanation text, what 1 carries a
	 * ready SpannableString in obj, and other codes are ignored.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(@NonNull Message msg) {
			switch (msg.what) {
				case 0:
					explain = new SpannableString(cardDataBean.getExplain());
					// The refresh is posted instead of called directly, so it runs on a later turn
					// of the current thread's looper.
					new Handler().post(new Runnable() {
						@Override
						public void run() {
							answerAdapter.notifyDataSetChanged();
						}
					});
					break;
				case 1:
					explain = (SpannableString) msg.obj;
					new Handler().post(new Runnable() {
						@Override
						public void run() {
							answerAdapter.notifyDataSetChanged();
						}
					});
					break;
			}
		}
	};
	/**
	 * Reply for the correct answer: what 0 rebuilds the same prefixed plain text that was sent,
	 * what 1 takes the SpannableString from obj.
	 */
	private Handler handler2 = new Handler() {
		@Override
		public void handleMessage(@NonNull Message msg) {
			switch (msg.what) {
				case 0:
					if (cardDataBean.getTestType().equals("TKTEST")) {
						rightAnswer = new SpannableString(testAnswer+cardDataBean.getAnswerList().toString().substring(1, cardDataBean.getAnswerList().toString().length() - 1));
					} else if (cardDataBean.getTestType().equals("JDTEST")) {
						if (!TextUtils.isEmpty(cardDataBean.getAnswer())) {
							rightAnswer = new SpannableString(testAnswer+cardDataBean.getAnswer());
						} else {
							// A JDTEST question with an empty answer still shows the bare label.
							rightAnswer = new SpannableString(""+testAnswer);
						}
					}
					new Handler().post(new Runnable() {
						@Override
						public void run() {
							answerAdapter.notifyDataSetChanged();
						}
					});
					break;
				case 1:
					rightAnswer = (SpannableString) msg.obj;
					new Handler().post(new Runnable() {
						@Override
						public void run() {
							answerAdapter.notifyDataSetChanged();
						}
					});
					break;
			}
		}
	};
	/**
	 * Switches between showing and hiding the answer parts, then defers the redraw to a later
	 * looper turn.
	 */
	public void upDataShow(boolean isShow)
	{
		this.isShow = isShow;
		new Handler().post(new Runnable() {
			@Override
			public void run() {
				notifyDataSetChanged();
			}
		});

	}

	@Override
	public LayoutHelper onCreateLayoutHelper()
	{
		return layoutHelper;
	}
	
	@NonNull @Override
	public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
	{
		View view = LayoutInflater.from(mContext).inflate(R.layout.item_recycler_exam_question_answer, parent, false);
		return new ViewHolder(view);
	}
	
	@Override
	public void onBindViewHolder(@NonNull ViewHolder holder, int position)
	{

		// Shared by every branch below to color the label prefix in the current scheme: #333333 in
		// R mode, #FFFFFF otherwise.
		ForegroundColorSpan span;
		if (isRMode)
		{
			holder.c_layout_answer.setBackgroundColor(Color.parseColor("#ECF7FF"));
			holder.view_split.setBackgroundColor(mContext.getResources().getColor(R.color.color_F9F8F8));
			holder.view_split2.setBackgroundColor(mContext.getResources().getColor(R.color.color_F9F8F8));
			holder.tv_explain_title.setTextColor(mContext.getResources().getColor(R.color.color_333));
			holder.tv_explain_contents.setTextColor(mContext.getResources().getColor(R.color.color_555));
			holder.tv_note_title.setTextColor(mContext.getResources().getColor(R.color.color_333));
			holder.tv_note_contents.setTextColor(mContext.getResources().getColor(R.color.color_555));
			span = new ForegroundColorSpan(Color.parseColor("#333333"));

		} else
		{
			holder.c_layout_answer.setBackgroundColor(Color.parseColor("#444444"));
			holder.view_split.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
			holder.view_split2.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
			holder.tv_explain_title.setTextColor(mContext.getResources().getColor(R.color.color_white));
			holder.tv_explain_contents.setTextColor(mContext.getResources().getColor(R.color.color_white));
			holder.tv_note_title.setTextColor(mContext.getResources().getColor(R.color.color_white));
			holder.tv_note_contents.setTextColor(mContext.getResources().getColor(R.color.color_white));
			span = new ForegroundColorSpan(Color.parseColor("#FFFFFF"));

		}

		if (isShow)
		{
			holder.c_layout_answer.setVisibility(View.VISIBLE);
			holder.c_layout_note.setVisibility(View.VISIBLE);
			holder.c_layout_text_explain.setVisibility(View.VISIBLE);
			holder.view_split.setVisibility(View.VISIBLE);
			holder.view_split2.setVisibility(View.VISIBLE);

			// Returns after the containers were made visible, so they keep whatever text an
			// earlier bind left.
			if (cardDataBean == null)
			{
				Logcat.e("error", "cardDataBean == null");
				return;
			}
			// 正确答案
			if (cardDataBean.getTestType().equals("TKTEST")) {
				if (rightAnswer != null) {
					rightAnswer.setSpan(span, 0, testAnswer.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					holder.tv_right_answer_choose.setText(rightAnswer);
				}
			} else if (cardDataBean.getTestType().equals("BTEST")) {
				// For BTEST the match color is set here, and the user-answer block further down
				// only sets the text.
				if (cardDataBean.getAnswer() != null) {
					SpannableString s = new SpannableString(testAnswer + cardDataBean.getAnswer());
					s.setSpan(span, 0, testAnswer.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					holder.tv_right_answer_choose.setText(s);
					// This is an exact comparison. A partial, empty or missing user answer takes
					// the mismatch color.
					if (TextUtils.equals(cardDataBean.getAnswer(), cardDataBean.getUserAnswer())) {
						holder.tv_my_answer_choose.setTextColor(mContext.getResources().getColor(R.color.color_30CE73));
					} else {
						holder.tv_my_answer_choose.setTextColor(mContext.getResources().getColor(R.color.color_F34527));
					}
				} else if (cardDataBean.getAnswerList().size() != 0) {
					// List items are joined with no separator before the comparison: items "A" and
					// "C" give "AC", which matches a user answer of "AC".
					StringBuffer buffer = new StringBuffer();
					for (String str : cardDataBean.getAnswerList()) {
						buffer.append(str);
					}
					SpannableString s = new SpannableString(testAnswer + buffer.toString());
					s.setSpan(span, 0, testAnswer.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					holder.tv_right_answer_choose.setText(s);
					if (TextUtils.equals(buffer.toString(), cardDataBean.getUserAnswer())) {
						holder.tv_my_answer_choose.setTextColor(mContext.getResources().getColor(R.color.color_30CE73));
					} else {
						holder.tv_my_answer_choose.setTextColor(mContext.getResources().getColor(R.color.color_F34527));
					}
				}
			} else if (cardDataBean.getTestType().equals("A3TEST")) {
				// The A3 answer is turned into JSON and only its first array element is kept:
				// ["B","C"] yields "B". A parse failure or an empty array leaves "", which then
				// matches only an empty user answer.
				String answer = Utils.ObjectToJSON(cardDataBean.getA3answer());
				JsonParser parser = new JsonParser();
				Gson gson = new Gson();
				String a3answer = "";
				try {
					JsonArray jsonArray = parser.parse(answer).getAsJsonArray();
					if (jsonArray.size() > 0) {
						a3answer = gson.fromJson(jsonArray.get(0), String.class);
					}
				} catch (Exception e) {
					Logcat.e("test", "" + e.getMessage());
				}
				SpannableString str = new SpannableString(testAnswer + a3answer);
				str.setSpan(span, 0, testAnswer.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				holder.tv_right_answer_choose.setText(str);
				if (TextUtils.equals(a3answer, cardDataBean.getUserAnswer())) {
					holder.tv_my_answer_choose.setTextColor(mContext.getResources().getColor(R.color.color_30CE73));
				} else {
					holder.tv_my_answer_choose.setTextColor(mContext.getResources().getColor(R.color.color_F34527));
				}
			} else if (cardDataBean.getTestType().equals("JDTEST")) {
				if (rightAnswer != null) {
					rightAnswer.setSpan(span, 0, testAnswer.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					holder.tv_right_answer_choose.setText(rightAnswer);
				}
			} else {
				SpannableString s = new SpannableString(testAnswer + cardDataBean.getAnswer());
				s.setSpan(span, 0, testAnswer.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				holder.tv_right_answer_choose.setText(s);
			}
			// 我的答案
			//针对判断题的特殊处理，我的选项是A、B的时候改为对、错，其余还是维持之前的逻辑
			if (cardDataBean.getTestType().equals("PDTEST")) {
				if (cardDataBean.getUserAnswer() != null && !TextUtils.isEmpty(cardDataBean.getUserAnswer())
				) {
					if (cardDataBean.getUserAnswer().contains("对") || cardDataBean.getUserAnswer().contains("错")) {
						if (TextUtils.equals(cardDataBean.getAnswer(), cardDataBean.getUserAnswer())) {
							holder.tv_my_answer_choose.setTextColor(mContext.getResources().getColor(R.color.color_30CE73));
						} else {
							holder.tv_my_answer_choose.setTextColor(mContext.getResources().getColor(R.color.color_F34527));
						}
						SpannableString s = new SpannableString(myAnswer + cardDataBean.getUserAnswer());
						s.setSpan(span, 0, myAnswer.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						holder.tv_my_answer_choose.setText(s);
					}
					else if(cardDataBean.getUserAnswer().contains("A")||cardDataBean.getUserAnswer().contains("B")){
						String userAnser=TextUtils.equals("A",cardDataBean.getUserAnswer())?"对":"错";
						if (TextUtils.equals(cardDataBean.getAnswer(), userAnser)) {
							holder.tv_my_answer_choose.setTextColor(mContext.getResources().getColor(R.color.color_30CE73));
						} else {
							holder.tv_my_answer_choose.setTextColor(mContext.getResources().getColor(R.color.color_F34527));
						}
						SpannableString s = new SpannableString(myAnswer + userAnser);
						s.setSpan(span, 0, myAnswer.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						holder.tv_my_answer_choose.setText(s);
					}
				} else {
					SpannableString s = new SpannableString(myAnswer + "未答");
					s.setSpan(span, 0, myAnswer.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					holder.tv_my_answer_choose.setText(s);
				}
			} else if (cardDataBean.getTestType().equals("TKTEST")) {
				// Shows 未答 when the stored answer is null, empty, or a JSON array whose items are
				// all empty, such as ["",""].
				if (isTKTextNull(cardDataBean.getUserAnswer())) {
					SpannableString s = new SpannableString(myAnswer + "未答");
					s.setSpan(span, 0, myAnswer.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					holder.tv_my_answer_choose.setText(s);
				} else {
					// A value that is not a JSON array makes jsonToList return null, so the raw
					// text is shown and compared with the JSON form of the answer list.
					if (jsonToList(cardDataBean.getUserAnswer()) == null) {
						SpannableString s = new SpannableString(myAnswer + cardDataBean.getUserAnswer());
						s.setSpan(span, 0, myAnswer.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						holder.tv_my_answer_choose.setText(s);
						if (TextUtils.equals(Utils.ObjectToJSON(cardDataBean.getAnswerList()), cardDataBean.getUserAnswer())) {
							holder.tv_my_answer_choose.setTextColor(mContext.getResources().getColor(R.color.color_30CE73));
						} else {
							holder.tv_my_answer_choose.setTextColor(mContext.getResources().getColor(R.color.color_F34527));
						}
					} else {
						List<String> userAnswerList = jsonToList(cardDataBean.getUserAnswer());
						String userAnswerStr = "";
						// Array items are joined with no separator for display, while the match
						// compares both lists' toString forms: ["x","y"] against ["x","y"] gives
						// "[x, y]" on both sides.
						for (int i = 0; i < userAnswerList.size(); i++) {
							userAnswerStr += userAnswerList.get(i);
						}
						SpannableString s = new SpannableString(myAnswer + userAnswerStr);
						s.setSpan(span, 0, myAnswer.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						holder.tv_my_answer_choose.setText(s);
						if (TextUtils.equals(cardDataBean.getAnswerList().toString(), userAnswerList.toString())) {
							holder.tv_my_answer_choose.setTextColor(mContext.getResources().getColor(R.color.color_30CE73));
						} else {
							holder.tv_my_answer_choose.setTextColor(mContext.getResources().getColor(R.color.color_F34527));
						}
					}
				}
			} else if (cardDataBean.getTestType().equals("A3TEST") || cardDataBean.getTestType().equals("BTEST")) {
				// Only the text is set here; the color for these two types was already chosen in
				// the correct-answer block above.
				if (TextUtils.isEmpty(cardDataBean.getUserAnswer())) {
					SpannableString s = new SpannableString(myAnswer + "未答");
					s.setSpan(span, 0, myAnswer.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					holder.tv_my_answer_choose.setText(s);
				} else {
					SpannableString s = new SpannableString(myAnswer + cardDataBean.getUserAnswer());
					s.setSpan(span, 0, myAnswer.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					holder.tv_my_answer_choose.setText(s);
				}
			} else {
				// The color is decided before the empty check, so an unanswered question is still
				// colored by comparing its answer with the missing user answer.
				if (TextUtils.equals(cardDataBean.getAnswer(), cardDataBean.getUserAnswer())) {
					holder.tv_my_answer_choose.setTextColor(mContext.getResources().getColor(R.color.color_30CE73));
				} else {
					holder.tv_my_answer_choose.setTextColor(mContext.getResources().getColor(R.color.color_F34527));
				}
				if (TextUtils.isEmpty(cardDataBean.getUserAnswer())) {
					SpannableString s = new SpannableString(myAnswer + "未答");
					s.setSpan(span, 0, myAnswer.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					holder.tv_my_answer_choose.setText(s);
				} else {
					SpannableString s = new SpannableString(myAnswer + cardDataBean.getUserAnswer());
					s.setSpan(span, 0, myAnswer.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					holder.tv_my_answer_choose.setText(s);
				}
			}
			// When the card type is "6", the earlier coloring is overridden by the isRight flag:
			// "0" gives green and any other value, null included, gives red.
			if (AnswerCardPresenter.cardType.equals("6")) {
				if (TextUtils.equals(cardDataBean.getIsRight(), "0")) {
					holder.tv_my_answer_choose.setTextColor(mContext.getResources().getColor(R.color.color_30CE73));
				} else {
					holder.tv_my_answer_choose.setTextColor(mContext.getResources().getColor(R.color.color_F34527));
				}
			}
			// A null or empty note shows 无; whitespace-only text is shown as it is.
			if (cardDataBean.getNoteContent() != null && !cardDataBean.getNoteContent().equals(""))
			{
				holder.tv_note_contents.setText(cardDataBean.getNoteContent());
			} else
			{
				holder.tv_note_contents.setText("无");
			}
			// The check uses the trimmed raw explanation but displays the span in explain, which
			// can still be null before its Handler reply and then shows no text.
			if (cardDataBean.getExplain() != null &&
					!"".equals(cardDataBean.getExplain().trim()))
			{
				holder.tv_explain_contents.setText(explain);
			} else
			{
				holder.tv_explain_contents.setText("无");
			}

		} else
		{
			// Hiding collapses the three containers and both separators with GONE, so they take no
			// space.
			holder.c_layout_answer.setVisibility(View.GONE);
			holder.c_layout_note.setVisibility(View.GONE);
			holder.c_layout_text_explain.setVisibility(View.GONE);
			holder.view_split.setVisibility(View.GONE);
			holder.view_split2.setVisibility(View.GONE);
		}
	}

	/**
	 * Looks up every view once when the holder is created, so that binds only set values.
	 */
	static class ViewHolder extends RecyclerView.ViewHolder
	{
		private ConstraintLayout c_layout_answer, c_layout_text_explain, c_layout_note;
		private TextView tv_right_answer_choose, tv_my_answer_choose, tv_explain_contents, tv_note_contents;
		private View view_split, view_split2;
		private TextView tv_explain_title, tv_note_title;
		
		public ViewHolder(@NonNull View itemView)
		{
			super(itemView);
			
			c_layout_answer = (ConstraintLayout) itemView.findViewById(R.id.c_layout_answer);
			c_layout_text_explain = (ConstraintLayout) itemView.findViewById(R.id.c_layout_text_explain);
			c_layout_note = (ConstraintLayout) itemView.findViewById(R.id.c_layout_note);
			tv_right_answer_choose = (TextView) itemView.findViewById(R.id.tv_right_answer_choose);
			tv_my_answer_choose = (TextView) itemView.findViewById(R.id.tv_my_answer_choose);
			tv_explain_contents = (TextView) itemView.findViewById(R.id.tv_explain_contents);
			tv_note_contents = (TextView) itemView.findViewById(R.id.tv_note_contents);
			
			view_split = itemView.findViewById(R.id.view_split);
			view_split2 = itemView.findViewById(R.id.view_split2);
			
			tv_explain_title = (TextView) itemView.findViewById(R.id.tv_explain_title);
			tv_note_title = (TextView) itemView.findViewById(R.id.tv_note_title);

		}
		
	}

	@Override
	public int getItemCount()
	{
		// The adapter always has exactly one item, the panel for the current card.
		return 1;
	}
	
	/**
	 * 更新颜色
	 *
	 * @param isRMode
	 */
	public void updateTextColor(boolean isRMode)
	{
		// Unlike the other setters, this redraws immediately instead of posting the refresh.
		this.isRMode = isRMode;
		notifyDataSetChanged();
	}
	
	public void setNewData(CardDataBean cardDataBean)
	{
		// A null bean is ignored and the previous one stays in place.
		if (cardDataBean != null){
			this.cardDataBean = cardDataBean;
			new Handler().post(new Runnable() {
				@Override
				public void run() {
					notifyDataSetChanged();
				}
			});
		}
	}
	
	// 判断填空题已答字符串是否都为空
	public boolean isTKTextNull(String textStr) {
		if (textStr == null || "".equals(textStr)) {
			return true;
		}
		
		try {
			Gson gson = new Gson();
			JsonParser parser = new JsonParser();
			JsonElement elem = parser.parse(textStr);
			JsonArray jsonArray = elem.getAsJsonArray();
			if (jsonArray != null) {
				if (jsonArray.size() > 0) {
					for (int i = 0; i < jsonArray.size(); i++) {
						if (!TextUtils.isEmpty(gson.fromJson(jsonArray.get(i), String.class))) {
							return false;
						}
					}
				}
			}
			return true;
		} catch (Exception e) {
			Logcat.e("test", "e = " + e.getMessage());
			return false;
		}
	}
	
	// 填空答案列表式字符串转list
	public List<String> jsonToList(String textStr) {
		List<String> list = new ArrayList<>();
		list.clear();
		
		try {
			Gson gson = new Gson();
			JsonParser parser = new JsonParser();
			JsonElement elem = parser.parse(textStr);
			JsonArray jsonArray = elem.getAsJsonArray();
			if (jsonArray != null) {
				if (jsonArray.size() > 0) {
					for (int i = 0; i < jsonArray.size(); i++) {
						list.add(gson.fromJson(jsonArray.get(i), String.class));
					}
				}
			}
			return list;
		} catch (Exception e) {
			Logcat.e("test", "e = " + e.getMessage());
			return null;
		}
		
	}
	
}
