/*
 * Loads one year of earnings records from the server, keeps them in memory, and filters them by
 * the month picked in a twelve-cell grid, so the RecyclerView shows only that month's entries. The
 * year picker only calls setYear on the view; loadYear stores the year, fetches the records and
 * saves the fee, and then showMonth rebuilds the month list and tells the view whether it is
 * empty. Both adapters read presenter fields directly: the grid reads selectedMonth, and the list
 * reads monthEarnings and year. Settling adds up the unsettled ("0") entries of the shown month,
 * asks the view to confirm, then posts year and month and reloads that year on success.
 */
package com.app.pinealgland.ui.mine.earnings.presenter;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.app.pinealgland.data.DataManager;
import com.app.pinealgland.ui.base.core.BasePresenter;
import com.app.pinealgland.ui.mine.earnings.view.EarningsView;
import com.base.pinealagland.util.NumberUtils;
import com.base.pinealagland.util.toast.ToastUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import rx.functions.Action1;

/**
 * 月收益：按年加载收益记录，月份格子选择月份，列表显示该月的收益。
 * 结算状态 "0" 为未结算，"1" 为结算中，"2" 为已结算。
 */
public class EarningsPresenter extends BasePresenter<EarningsView> {
    /**
     * Number of years the picker offers, counting back from the current year.
     */
    private static final int YEAR_COUNT = 5;

    private final DataManager dataManager;
    /**
     * Every record of the loaded year. It is replaced only on a successful load and is the source
     * that the month filter reads.
     */
    private final List<JSONObject> allEarnings = new ArrayList<>();
    /**
     * The records of allEarnings whose month matches selectedMonth. It backs earningsAdapter and
     * the settle total, and only showMonth rebuilds it.
     */
    private final List<JSONObject> monthEarnings = new ArrayList<>();
    private final MonthAdapter monthAdapter = new MonthAdapter();
    private final EarningsAdapter earningsAdapter = new EarningsAdapter();
    /**
     * Year last passed to loadYear. settle sends it and reloads it, and row clicks pass it on. It
     * is null until loadYear has run.
     */
    private String year;
    /**
     * Zero-based month index (0 is January), matching Calendar.MONTH and the grid positions.
     * Server months are one-based, so every comparison and request adds 1.
     */
    private int selectedMonth;
    /**
     * Fee string from the last successful load, passed unchanged to the settle dialog. It is null
     * before any load.
     */
    private String fee;

    @Inject
    public EarningsPresenter(DataManager dataManager) {
        this.dataManager = dataManager;
        // Starts on the current month, so the grid highlights it and the first load filters to it
        // before any tap.
        selectedMonth = Calendar.getInstance().get(Calendar.MONTH);
    }

    @Override
    public void onAttachView(EarningsView mvpView) {
        // Only puts the current year on the view; no data is requested here.
        mvpView.setYear(String.valueOf(Calendar.getInstance().get(Calendar.YEAR)));
    }

    @Override
    public void onDetachView() {
    }

    public ListAdapter getMonthAdapter() {
        return monthAdapter;
    }

    public RecyclerView.Adapter getEarningsAdapter() {
        return earningsAdapter;
    }

    /**
     * position is the grid cell 0–11 and is taken directly as the zero-based month. The highlight
     * is redrawn and the list is refiltered from records already loaded, with no network call.
     */
    public void selectMonth(int position) {
        selectedMonth = position;
        monthAdapter.notifyDataSetChanged();
        showMonth();
    }

    /**
     * 选择年份：今年和之前的几年
     */
    public void showYearPicker(View anchor) {
        int current = Calendar.getInstance().get(Calendar.YEAR);
        final String[] years = new String[YEAR_COUNT];
        // With current year Y the items are Y, Y-1, Y-2, Y-3, Y-4, newest first, and which is the
        // index into this same array.
        for (int i = 0; i < YEAR_COUNT; i++) {
            years[i] = String.valueOf(current - i);
        }
        new AlertDialog.Builder(anchor.getContext()).setItems(years, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The dialog can outlive the view, so the choice is dropped once the view is
                // detached.
                if (isViewAttached()) {
                    getMvpView().setYear(years[which]);
                }
            }
        }).show();
    }

    public void loadYear(String year) {
        this.year = year;
        Map<String, String> params = new HashMap<>();
        params.put("year", year);
        // Errors are only printed; the view and the previously loaded records stay as they were.
        addToSubscriptions(dataManager.earnings(params).subscribe(new Action1<JSONObject>() {
            @Override
            public void call(JSONObject jsonObject) {
                showYear(jsonObject);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                throwable.printStackTrace();
            }
        }));
    }

    private void showYear(JSONObject jsonObject) {
        JSONObject data = jsonObject.optJSONObject("data");
        // A non-zero code or a missing data object toasts the server message and keeps the old
        // records and fee.
        if (jsonObject.optInt("code") != 0 || data == null) {
            ToastUtils.show(jsonObject.optString("msg"));
            return;
        }
        fee = data.optString("fee");
        allEarnings.clear();
        JSONArray list = data.optJSONArray("list");
        if (list != null) {
            for (int i = 0; i < list.length(); i++) {
                allEarnings.add(list.optJSONObject(i));
            }
        }
        // Refilters with the current selectedMonth, so the chosen month stays selected across a
        // change of year.
        showMonth();
    }

    private void showMonth() {
        monthEarnings.clear();
        for (JSONObject earnings : allEarnings) {
            // The record month is one-based: with selectedMonth 2 (March), records whose month
            // parses to 3 are kept.
            if (NumberUtils.toInt(earnings.optString("month")) == selectedMonth + 1) {
                monthEarnings.add(earnings);
            }
        }
        earningsAdapter.notifyDataSetChanged();
        if (isViewAttached()) {
            // 0 means empty and 4 means there is data, matching the states documented on
            // EarningsView.
            getMvpView().setListState(monthEarnings.isEmpty() ? 0 : 4);
        }
    }

    /**
     * 结算所选月份未结算的收益，先让用户确认金额和手续费
     */
    public void requestSettle() {
        // Only unsettled entries of the month now shown are counted.
        BigDecimal balance = unsettledBalance();
        // A zero total shows a toast and no dialog, so a month that is fully settled or settling
        // cannot be submitted.
        if (balance.signum() <= 0) {
            ToastUtils.show("没有可结算的收益");
            return;
        }
        getMvpView().showSettleDialog(balance.toPlainString(), fee);
    }

    private BigDecimal unsettledBalance() {
        BigDecimal balance = BigDecimal.ZERO;
        for (JSONObject earnings : monthEarnings) {
            if ("0".equals(earnings.optString("status"))) {
                // new BigDecimal(double) keeps the binary expansion of each amount, for example
                // 0.1 becomes 0.1000000000000000055511151231257827…, so the sum carries these
                // tails until the final rounding.
                balance = balance.add(new BigDecimal(NumberUtils.toDouble(earnings.optString("money"))));
            }
        }
        // Rounds half up to two places: unsettled 0.1 and 0.2 add up to 0.30000000000000001665…
        // and come out as 0.30.
        return balance.setScale(2, BigDecimal.ROUND_HALF_UP);
    }

    /**
     * type "0" 提现到支付宝，"1" 转到账户余额
     */
    public void settle(String type) {
        Map<String, String> params = new HashMap<>();
        params.put("year", year);
        // The server expects a one-based month, so selectedMonth 0 is sent as "1".
        params.put("month", String.valueOf(selectedMonth + 1));
        params.put("type", type);
        addToSubscriptions(dataManager.extractCash(params).subscribe(new Action1<JSONObject>() {
            @Override
            public void call(JSONObject jsonObject) {
                ToastUtils.show(jsonObject.optString("msg"));
                if (jsonObject.optInt("code") == 0) {
                    // Reloading the same year refreshes the statuses, and showMonth then refilters
                    // the still-selected month.
                    loadYear(year);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                throwable.printStackTrace();
            }
        }));
    }

    /**
     * Twelve fixed cells, one per month, where the cell position is the zero-based month.
     */
    private class MonthAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return 12;
        }

        @Override
        public String getItem(int position) {
            // Position 0 gives "1月" and position 11 gives "12月".
            return (position + 1) + "月";
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled views are always TextViews built below, so the cast holds.
            TextView textView = (TextView) convertView;
            if (textView == null) {
                textView = new TextView(parent.getContext());
                textView.setGravity(Gravity.CENTER);
            }
            textView.setText(getItem(position));
            // Exactly one cell, the one equal to selectedMonth, is in the selected state.
            textView.setSelected(position == selectedMonth);
            return textView;
        }
    }

    private class EarningsAdapter extends RecyclerView.Adapter<EarningsAdapter.Holder> {

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Built-in two-line row: text1 shows the amount and text2 the status.
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_2, parent, false));
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            final JSONObject earnings = monthEarnings.get(position);
            final String status = earnings.optString("status");
            holder.money.setText("￥" + earnings.optString("money"));
            // Any status other than "1" or "2" is shown as 未结算, the same as "0".
            holder.status.setText("2".equals(status) ? "已结算" : "1".equals(status) ? "结算中" : "未结算");
            // The listener captures this row's record and status, and each rebind replaces it.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A settling row opens progress by record id, a settled row opens details by
                    // month and year, and a tap on an unsettled row does nothing.
                    if ("1".equals(status)) {
                        getMvpView().openBalanceProgress(earnings.optString("id"));
                    } else if ("2".equals(status)) {
                        getMvpView().openEarningsDetails(earnings.optString("month"), year);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return monthEarnings.size();
        }

        class Holder extends RecyclerView.ViewHolder {
            final TextView money;
            final TextView status;

            Holder(View itemView) {
                super(itemView);
                money = (TextView) itemView.findViewById(android.R.id.text1);
                status = (TextView) itemView.findViewById(android.R.id.text2);
            }
        }
    }
}
