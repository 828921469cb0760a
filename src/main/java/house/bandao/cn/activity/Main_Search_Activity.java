/*
 * Lets the user pick a house type from a popup, type a keyword and open the matching listing
 * screen with that keyword. The text of tv_HouseType is the only record of the chosen type: the
 * popup writes it, and the search button compares it with the three constant labels to choose the
 * target activity and the housemethod extra. A delete icon appears only while the keyword field
 * has text, and the field is emptied on every resume.
 */
package house.bandao.cn.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import house.bandao.cn.R;
import house.bandao.cn.serverModel.ServerEnum;
import house.bandao.cn.widget.Popup.TitlePopup;

public class Main_Search_Activity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "Main_Search_Activity";
    /**
     * These labels are both shown in the popup and compared against the type label on search, so
     * one string serves both uses.
     */
    private static final String XIN_FANG = "新房";
    private static final String ER_SHOU_FANG = "二手房";
    private static final String ZU_FANG = "租房";
    private TextView tv_HouseType;
    private EditText et_Keyword;
    private ImageView iv_delete;
    private Button btn_Search;

    private TitlePopup titlePopup;

    Intent intent = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_search);

        tv_HouseType = (TextView) findViewById(R.id.tv_houseType);
        tv_HouseType.setOnClickListener(this);

        iv_delete = (ImageView) findViewById(R.id.iv_delete);
        iv_delete.setOnClickListener(this);


        btn_Search = (Button) findViewById(R.id.btn_search);
        btn_Search.setVisibility(View.VISIBLE);
        btn_Search.setOnClickListener(this);

        et_Keyword = (EditText) findViewById(R.id.et_keyword);
        et_Keyword.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable mEditable) {
                // Shows the clear icon only while the field holds at least one character.
                if (mEditable.length() > 0) {
                    iv_delete.setVisibility(View.VISIBLE);
                } else {
                    iv_delete.setVisibility(View.GONE);
                }

            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_search:
                // A fresh intent and bundle are built on each click, so extras from an earlier
                // search never carry over.
                intent = new Intent();

                Bundle bundle = new Bundle();
                // New houses open their own list with no housemethod; second-hand and rental both
                // open Sec_Main_OldHouse_Activity and differ only in the housemethod index.
                if (tv_HouseType.getText().equals(XIN_FANG)) {
                    intent.setClass(this, Sec_Main_NewHouse_Activity.class);
                } else if (tv_HouseType.getText().equals(ER_SHOU_FANG)) {
                    intent.setClass(this, Sec_Main_OldHouse_Activity.class);
                    bundle.putInt("housemethod", ServerEnum.OLD_HOUSE_METHOD_MENU.CHU_SHOU.getIndex());
                } else if (tv_HouseType.getText().equals(ZU_FANG)) {
                    intent.setClass(this, Sec_Main_OldHouse_Activity.class);
                    bundle.putInt("housemethod", ServerEnum.OLD_HOUSE_METHOD_MENU.CHU_ZU.getIndex());
                }
                // The keyword is sent as typed, including an empty string when nothing was
                // entered.
                bundle.putString("keyword", et_Keyword.getText().toString());
                intent.putExtras(bundle);
                startActivity(intent);

                break;
            case R.id.iv_delete:

                // Clearing the text also hides this icon through the text watcher's
                // afterTextChanged.
                et_Keyword.setText("");
                break;
            case R.id.tv_houseType://栏目选择

                // A new popup with the three type labels is built on each tap; choosing one writes
                // it into tv_HouseType, which the next search reads.
                titlePopup = new TitlePopup(this, ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                // 给标题栏弹窗添加选项
                titlePopup.addAction(XIN_FANG);
                titlePopup.addAction(ER_SHOU_FANG);
                titlePopup.addAction(ZU_FANG);

                titlePopup.setItemOnClickListener(new TitlePopup.OnItemOnClickListener() {

                    @Override
                    public void onItemClick(String item, int position) {
                        tv_HouseType.setText(item);
                    }
                });
                titlePopup.show(v);


                break;


        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Empties the keyword whenever the screen comes back to the front, so a return from
        // results starts with an empty field.
        if (et_Keyword != null)
            et_Keyword.setText("");
    }

    public void Main_Search_Return(View view) {
    }

    @Override
    public void Main_Return(View view) {
        // 返回前页
        this.onBackPressed();

    }

}
