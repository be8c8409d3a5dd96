/*
 * Lets the user pick a reservation month, day and hour on three wheels. If the picked time is
 * later than now, it is stored as a "yyyy-MM-dd HH" string in app.reserveTime and
 * ReserveConfirmActivity opens. Each wheel's current index is the value used: a month offset from
 * now, a day index from the 1st, and an hour index from 8 o'clock. The day wheel depends on the
 * month, so updateDateOptions rebuilds it from a month offset, and a listener is registered on the
 * month wheel. Submitting needs a phone number in the session.
 */
package com.privivex.hhcar.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.privivex.hhcar.R;
import com.privivex.view.ArrayWheelAdapter;
import com.privivex.view.WheelView;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * 选择预约时间
 */
public class ReserveTimeActivity extends SuperActivity
{
    private WheelView monthWheel;
    private WheelView dateWheel;
    private WheelView hourWheel;

    private Button reserveButton;

    /**
     * The last formatted reservation, also copied into app.reserveTime. It stays empty until a
     * submission passes the future-time check.
     */
    private String reserveTime = "";

    /**
     * 根据月份偏移更新日期选项
     */
    void updateDateOptions(int monthOffset)
    {
        // monthOffset counts months from now, so it matches a month-wheel index, where 0 is the
        // current month. getActualMaximum gives that month's length, for example 28 for February
        // in a non-leap year, and entry i reads (i+1)号.
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MONTH, monthOffset);

        int maxDays = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        String[] dateOptions = new String[maxDays];
        for (int i = 0; i < maxDays; i++)
        {
            dateOptions[i] = (i + 1) + "号";
        }
        dateWheel.setAdapter(new ArrayWheelAdapter(dateOptions));
        dateWheel.setCyclic(true);
        // A day kept from a longer month would run on into the next month.
        dateWheel.setCurrentItem(Math.min(dateWheel.getCurrentItem(), maxDays - 1));
    }

    /**
     * 设置标题
     */
    private void setupTitle()
    {
        initBackButton();
        setTitleResource(R.string.reserveTimeTitle);
    }

    /**
     * 初始化时间选择器
     */
    private void initWheels()
    {
        monthWheel = (WheelView) findViewById(R.id.wheelViewMonth);
        dateWheel = (WheelView) findViewById(R.id.wheelViewDate);
        hourWheel = (WheelView) findViewById(R.id.wheelViewHour);

        monthWheel.addChangingListener(new ReserveTimeWheelListener(this));

        // 生成月份选项（当前月起4个月）
        Calendar calendar = Calendar.getInstance();
        String[] monthOptions = new String[4];
        for (int i = 0; i <= 3; i++)
        {
            // Calendar.MONTH is zero-based, hence the +1. Adding a month rolls the year over, so
            // starting in November gives 11月, 12月, 1月, 2月.
            monthOptions[i] = (calendar.get(Calendar.MONTH) + 1) + "月";
            calendar.add(Calendar.MONTH, 1);
        }

        // 生成小时选项
        String[] hourOptions = {"8点", "9点", "10点", "11点", "12点", "13点", "14点", "15点", "16点", "17点", "18点"};

        monthWheel.setAdapter(new ArrayWheelAdapter(monthOptions));
        // Hour index i stands for hour i + 8, the offset that submitReservation adds back.
        hourWheel.setAdapter(new ArrayWheelAdapter(hourOptions));
        hourWheel.setCyclic(true);

        updateDateOptions(0);
        // This must follow updateDateOptions(0), which gives the day wheel its adapter. Index i
        // shows day i+1, so selecting index DAY_OF_MONTH picks the next day: on the 15th, index 15
        // shows 16号.
        dateWheel.setCurrentItem(Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
    }

    /**
     * 初始化预约按钮
     */
    private void initReserveButton()
    {
        reserveButton = (Button) findViewById(R.id.buttonReserve);
        reserveButton.setOnClickListener(this);
    }

    /**
     * 提交预约
     */
    private void submitReservation()
    {
        int monthOffset = monthWheel.getCurrentItem();
        int dateOffset = dateWheel.getCurrentItem();
        int hourOffset = hourWheel.getCurrentItem();

        Calendar now = Calendar.getInstance();
        Calendar selected = Calendar.getInstance();

        // The order is month first, then day 1 of that month, then the day index, so day index 4
        // lands on the 5th. The hour is set by adding its difference from the current hour: index
        // 2 at 14:37 adds 10 - 14 = -4, giving 10:37. Minutes and seconds stay from the current
        // time. Only the after() comparison sees them, because the format drops them.
        selected.add(Calendar.MONTH, monthOffset);
        selected.set(Calendar.DATE, 1);
        selected.add(Calendar.DATE, dateOffset);
        selected.add(Calendar.HOUR_OF_DAY, hourOffset + 8 - selected.get(Calendar.HOUR_OF_DAY));

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH");
        if (selected.after(now))
        {
            reserveTime = sdf.format(selected.getTime());
            app.reserveTime = reserveTime;
            openActivity(ReserveConfirmActivity.class);
        }
        else
        {
            showToastText("预约时间必须大于当前时间");
        }
    }

    protected void setupViews()
    {
        setupTitle();
        initWheels();
        initReserveButton();
    }

    @Override
    public void onClick(View v)
    {
        super.onClick(v);

        if (v == reserveButton)
        {
            // A non-empty phone number is required. Without one, the full profile form (the only
            // mode showing the phone) opens instead.
            if (app.userSession.phone != null && app.userSession.phone.length() > 0)
            {
                submitReservation();
            }
            else
            {
                openActivity(ModifyUserDataActivity.class);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reserve_time);
        setupViews();
    }
}
