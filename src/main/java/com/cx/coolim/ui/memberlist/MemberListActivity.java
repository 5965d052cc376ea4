/*
 * Shows the members of a group chat so the user can pick some of them. Type 1 hands the picked ids
 * and names back to the calling screen, and type 2 removes them from the group on the server. The
 * room is fetched over HTTP during setup and kept whole in list, while the search box filters it
 * into listSearch and pushes the result to the MemberAdapter. Each row toggle goes through
 * onItemClick, which updates the confirm button count, the select-all title and the horizontal
 * avatar strip; that strip's HorListViewAdapter reads the selection straight from MemberAdapter.
 * The confirm button then either returns the result or starts deleteMember.
 */
package com.cx.coolim.ui.memberlist;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.cx.coolim.R;
import com.cx.coolim.adapter.MemberAdapter;
import com.cx.coolim.bean.Friend;
import com.cx.coolim.bean.message.MucRoom;
import com.cx.coolim.bean.message.MucRoomMember;
import com.cx.coolim.db.InternationalizationHelper;
import com.cx.coolim.db.dao.FriendDao;
import com.cx.coolim.db.dao.RoomMemberDao;
import com.cx.coolim.helper.AvatarHelper;
import com.cx.coolim.helper.DialogHelper;
import com.cx.coolim.ui.base.BaseNewActivity;
import com.cx.coolim.ui.message.multi.EventGroupStatus;
import com.cx.coolim.util.Constants;
import com.cx.coolim.util.DisplayUtil;
import com.cx.coolim.util.ToastUtil;
import com.cx.coolim.view.CircleImageView;
import com.cx.coolim.view.HorizontalListView;
import com.cx.listener.OnItemClickListener;
import com.cx.recycle.CommRecyclerView;
import com.xuan.xuanhttplibrary.okhttp.HttpUtils;
import com.xuan.xuanhttplibrary.okhttp.callback.BaseCallback;
import com.xuan.xuanhttplibrary.okhttp.result.ObjectResult;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 群成员列表（选择成员）
 */
public class MemberListActivity extends BaseNewActivity implements OnItemClickListener {

    /**
     * Mode passed in the "type" extra in which the selection is returned to the caller with
     * setResult and the screen closes.
     */
    public static final int SEND_PACKET = 1;
    /**
     * Mode in which the selection is removed from the group through the server and a select-all
     * toggle is offered in the title bar.
     */
    public static final int DELETE_MEMBER = 2;
    @BindView(R.id.recycle_member)
    CommRecyclerView recyclerView;
    private MemberAdapter adapter;
    @BindView(R.id.ok_btn)
    Button btn;

    @Override
    protected int createLayout() {
        return R.layout.activity_member_list;
    }

    /**
     * Stays 0 when the extra is missing; then no adapter is created and no members are loaded.
     */
    private int type;// 1:群红包   2:群管理
    private String mRoomJid;
    /**
     * list holds every member from the server except the logged-in user; listSearch is rebuilt
     * from it on each search edit and is never the source itself.
     */
    private List<MucRoomMember> listSearch, list;
    @BindView(R.id.search_et)
    EditText mEditText;

    @BindView(R.id.horizontal_list_view)
    HorizontalListView mHorizontalListView;
    private HorListViewAdapter mHorAdapter;

    private String roomId;
    protected Context mContext;
    /**
     * Only looked up in DELETE_MEMBER mode and null otherwise, so each use sits behind the same
     * type check.
     */
    private TextView tvTitleRight;

    @Override
    public void initViews() {
        mContext = this;
        listSearch = new ArrayList<>();
        list = new ArrayList<>();

        if (getIntent() != null) {
            mRoomJid = getIntent().getStringExtra("roomJid");
            roomId = getIntent().getStringExtra("roomId");
            type = getIntent().getIntExtra("type", 0);

            // Adapter creation and loading both depend on a nonzero type, and the adapter must
            // exist before loadMembers adds rows to it.
            if (type != 0) {// 满足群红包、群管理的条件
                adapter = new MemberAdapter(MemberListActivity.this, type);
                recyclerView.setAdapter(adapter);
                adapter.setItemClickListener(this);
                loadMembers(mRoomJid);
            }
        }
        // Runs after type is read, since type decides whether the select-all toggle is set up.
        initActionBar();

        // Looks up the same view the binding already filled in, then attaches the strip adapter
        // that mirrors the current selection.
        mHorizontalListView = findViewById(R.id.horizontal_list_view);
        mHorAdapter = new HorListViewAdapter();

        mHorizontalListView.setAdapter(mHorAdapter);
        // An empty format argument shows the label with no count until something is selected.
        btn.setText(getString(R.string.add_chat_ok_btn, ""));
        initSearch();
    }

    private void initSearch() {
        // 搜索
        mEditText = findViewById(R.id.search_et);
        mEditText.setHint(InternationalizationHelper.getString("JX_Seach"));
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Rebuilds the filtered list from scratch on each edit. A member matches when its
                // remark name, or its nickname if no remark is set, contains the keyword; the
                // check is case-sensitive, so "an" matches "Dan" but not "Anna". An empty keyword
                // restores the full list.
                listSearch.clear();
                String keyword = mEditText.getText().toString();
                if (TextUtils.isEmpty(keyword)) {
                    adapter.replaceAll(list);
                } else {
                    for (int i = 0; i < list.size(); i++) {
                        String name = !TextUtils.isEmpty(list.get(i).getRemarkName())?list.get(i).getRemarkName():list.get(i).getNickName();
                        if (name.contains(keyword)) {
                            listSearch.add(list.get(i));
                        }
                    }
                    adapter.replaceAll(listSearch);
                }
            }
        });
    }

    private void initActionBar() {
        // Back closes the screen; the centre title is the choose-friends string with its final
        // character dropped.
        findViewById(R.id.iv_title_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MemberListActivity.this.finish();
            }
        });
        ((TextView) findViewById(R.id.tv_title_center)).setText(getString(R.string.choose_friends).substring(0, getString(R.string.choose_friends).length() - 1));
        // Select-all exists only in delete mode and stays hidden until loadMembers has filled the
        // list.
        if (type ==DELETE_MEMBER) {
            tvTitleRight = findViewById(R.id.tv_title_right);
            tvTitleRight.setVisibility(View.GONE);//默认隐藏
            tvTitleRight.setText(getString(R.string.all_select));
            tvTitleRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Ignored while there are no rows. The toggle follows the adapter's own
                    // all-select flag, which onItemClick also sets when rows are picked one by
                    // one, so both paths stay in step.
                    if (adapter != null && adapter.getData() != null && adapter.getData().size() > 0) {

                        if (!adapter.getIsAllSelect()) {
                            adapter.setSelectAll();
                            tvTitleRight.setText(getString(R.string.btn_cancel));
                            btn.setText(getString(R.string.add_chat_ok_btn, String.valueOf(adapter.getSelectedItemSize())));
                        } else {
                            // Clearing is followed by notifyDataSetChanged so the rows are
                            // refreshed, and the button loses its count.
                            adapter.clearSelect();
                            adapter.notifyDataSetChanged();
                            tvTitleRight.setText(getString(R.string.all_select));
                            btn.setText(getString(R.string.add_chat_ok_btn, ""));
                        }
                        // The avatar strip takes its count from the adapter's selection, so it is
                        // refreshed after either branch.
                        mHorAdapter.notifyDataSetInvalidated();
                    }
                }
            });
        }

    }

    private void loadMembers(String jid) {
        // The progress dialog is dismissed on every path: response, network error, or no local
        // record for the room.
        DialogHelper.showDefaulteMessageProgressDialog(this);
        final String mLoginUserId = coreManager.getSelf().getUserId();

        // The room id sent to the server comes from the locally stored friend record for this jid,
        // not from the roomId extra; without that record nothing is requested and the list stays
        // empty.
        Friend friend = FriendDao.getInstance().getFriend(mLoginUserId, jid);
        if (friend != null) {
            Map<String, String> params = new HashMap<>();
            params.put("access_token", coreManager.getSelfStatus().accessToken);
            params.put("roomId", friend.getRoomId());
            params.put("pageSize", Constants.MUC_MEMBER_PAGE_SIZE);
            HttpUtils.get().url(coreManager.getConfig().ROOM_GET)
                    .params(params)
                    .build()
                    .execute(new BaseCallback<MucRoom>(MucRoom.class) {
                        @Override
                        public void onResponse(ObjectResult<MucRoom> result) {
                            DialogHelper.dismissProgressDialog();
                            // A response without data leaves the list empty and the select-all
                            // toggle hidden.
                            if (result.getData() == null) {
                                return;
                            }

                            for (MucRoomMember mucRoomMember : result.getData().getMembers()) {
                                // The logged-in user is skipped so they cannot pick themselves.
                                if (mLoginUserId.equals(mucRoomMember.getUserId())) {
                                    continue;
                                }

                                adapter.add(mucRoomMember);
                                // Each member goes both into the adapter and into list, the
                                // unfiltered copy that search and deletion work from.
                                list.add(mucRoomMember);
                            }
                            if (type == DELETE_MEMBER) {
                                tvTitleRight.setVisibility(View.VISIBLE);
                            }
                        }

                        @Override
                        public void onError(Call call, Exception e) {
                            DialogHelper.dismissProgressDialog();
                            ToastUtil.showErrorNet(MemberListActivity.this);
                        }
                    });
        } else {
            DialogHelper.dismissProgressDialog();
        }
    }

    @Override
    public void onItemClick(int position) {
        // Called after each row toggle. In delete mode the all-select flag and title follow
        // whether every row in the adapter is selected: with 5 rows, picking the fifth switches
        // the title to cancel, and dropping one switches it back.
        if (adapter.getSelectedItemSize() > 0) {
            if (type == DELETE_MEMBER) {
                if (adapter.getSelectedItemSize() == adapter.getData().size()) {
                    tvTitleRight.setText(getString(R.string.btn_cancel));
                    adapter.setIsAllSelect(true);
                } else {
                    tvTitleRight.setText(getString(R.string.all_select));
                    adapter.setIsAllSelect(false);
                }
            }
            btn.setText(getString(R.string.add_chat_ok_btn, String.valueOf(adapter.getSelectedItemSize())));
        } else {
            // With nothing selected the count is removed from the button and, in delete mode, the
            // all-select flag is cleared.
            btn.setText(getString(R.string.add_chat_ok_btn, ""));
            if (type == DELETE_MEMBER) {
                adapter.setIsAllSelect(false);
            }
        }
        mHorAdapter.notifyDataSetInvalidated();
    }

    @OnClick(R.id.ok_btn)
    public void ok() {
        // Send mode returns the selected ids and names even when none are chosen; delete mode
        // needs at least one selection and otherwise does nothing.
        if (type == SEND_PACKET) {
            Intent intent = new Intent();
            intent.putExtra("ids", adapter.getSelectedItemId());
            intent.putExtra("names", adapter.getSelectedItemName());
            setResult(RESULT_OK, intent);
            finish();
        } else if (type == DELETE_MEMBER) {
            if (adapter.getSelectedItemSize() > 0) {
                deleteMember(adapter.getSelectedItem(), adapter.getSelectedItemId());
            }
        }
    }

    /**
     * Sends all selected ids in one request, using the roomId extra. The list parameter shadows
     * the field, hence the explicit MemberListActivity.this.list below.
     */
    private void deleteMember(final List<MucRoomMember> list, String ids) {
        Map<String, String> params = new HashMap<>();
        params.put("access_token", coreManager.getSelfStatus().accessToken);
        params.put("roomId", roomId);
        params.put("userId", ids);

        DialogHelper.showDefaulteMessageProgressDialog(this);
        HttpUtils.get().url(coreManager.getConfig().ROOM_MEMBER_DELETE)
                .params(params)
                .build()
                .execute(new BaseCallback<Void>(Void.class) {

                    @Override
                    public void onResponse(ObjectResult<Void> result) {
                        DialogHelper.dismissProgressDialog();
                        // A result code of 1 counts as success; any other code only shows the
                        // failure toast and leaves the list as it was.
                        if (result.getResultCode() == 1) {
                            Toast.makeText(MemberListActivity.this, R.string.remove_success, Toast.LENGTH_SHORT).show();
                            // For each removed member: drop it from the full list, redisplay that
                            // list with the selection cleared, delete its local room-member row
                            // and post a group status event carrying the user id parsed as an int.
                            for (MucRoomMember member : list) {
                                String userId = member.getUserId();
                                MemberListActivity.this.list.remove(member);
                                adapter.clearSelect();
                                adapter.replaceAll(MemberListActivity.this.list);
                                RoomMemberDao.getInstance().deleteRoomMember(roomId, userId);
                                EventBus.getDefault().post(new EventGroupStatus(10001, Integer.valueOf(userId)));
                            }
                            // Clearing the search box fires afterTextChanged, which shows the full
                            // remaining list again.
                            mEditText.setText("");
                            btn.setText(getString(R.string.add_chat_ok_btn, ""));
                            mHorAdapter.notifyDataSetInvalidated();

                        } else {
                            Toast.makeText(MemberListActivity.this, R.string.remove_failed, Toast.LENGTH_SHORT).show();
                        }

                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        DialogHelper.dismissProgressDialog();
                        ToastUtil.showErrorNet(MemberListActivity.this);
                    }
                });
    }

    /**
     * Feeds the horizontal strip with avatars of the selected members. It keeps no data of its own
     * and reads each position from MemberAdapter's selection, so it must be invalidated whenever
     * the selection changes.
     */
    public class HorListViewAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return adapter.getSelectedItemSize();
        }

        public Object getItem(int position) {
            return adapter.getSelectedItem().get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            ImageView imageView;
            // Each item is a circular image 37 dp square, created only when there is no view to
            // reuse.
            if (convertView == null) {
                imageView = new CircleImageView(mContext);
                int dimens = DisplayUtil.dip2px(mContext, 37);
                AbsListView.LayoutParams params = new AbsListView.LayoutParams(dimens, dimens);
                imageView.setLayoutParams(params);
            } else {
                imageView = (ImageView) convertView;
            }
            // The avatar is looked up by the member's user id.
            String tag = adapter.getSelectedItem().get(position).getUserId();
            AvatarHelper.getInstance().displayAvatar(tag, imageView, true);

            return imageView;
        }
    }

}
