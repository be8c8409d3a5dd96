package com.privivex.hhcar.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.privivex.hhcar.HhCarApplication;
import com.privivex.hhcar.Host;
import com.privivex.hhcar.R;
import com.privivex.hhcar.StandIn;
import com.privivex.hhcar.model.ChatMessage;
import com.privivex.util.AsyncImageLoader;
import com.privivex.util.ImageUtil;
import com.privivex.util.PhotoPicker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;

/** Chat with the dealer: history, text with an emoticon, photo, voice, dealer replies, playback, full-size photo. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {

    private static ChatActivity openChat(String username) {
        Host.signInWithDealer(username);
        HhCarApplication.pushBound = false; // push not bound: the chat polls
        // A mounted state lets the camera, crop and voice files be written under external storage.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ImageUtil.clearSavedImages();
        HhCarApplication.imageLoader = new AsyncImageLoader(); // as a fresh start: no image at hand
        // Seeded before the screen opens, so the loaded history is exactly this one message.
        StandIn.start().addDealerMessage(username, "欢迎光临");
        MainActivity main = Host.open(MainActivity.class);
        Host.click(main, R.id.item1);
        ChatActivity chat = Host.follow(main, ChatActivity.class);
        ListView list = (ListView) chat.findViewById(R.id.listViewChat);
        Host.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        return chat;
    }

    private static ChatMessage row(ChatActivity chat, int index) {
        return (ChatMessage) ((ListView) chat.findViewById(R.id.listViewChat)).getAdapter().getItem(index);
    }

    private static void touch(View view, int action) {
        // The event goes straight to the view at its centre, so its touch listener runs without
        // hit-testing the layout.
        view.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, view.getWidth() / 2, view.getHeight() / 2, 0));
    }

    @Test
    public void messagesOfEachKindAreSentKeptAndShownAndDealerRepliesArrive() throws Exception {
        ChatActivity chat = openChat("chatter1");
        ListView list = (ListView) chat.findViewById(R.id.listViewChat);
        ImageView dealer = (ImageView) list.getChildAt(0).findViewById(R.id.imageViewHeader);
        // the dealer's avatar, fetched after the row was shown, takes the default's place
        Host.waitFor(() -> !shadowOf(((BitmapDrawable) dealer.getDrawable()).getBitmap()).getDescription().contains("defaultlistimg"));
        Host.type(chat, R.id.editTextInput, "你好");
        ((EditText) chat.findViewById(R.id.editTextInput)).setSelection(2);
        Host.click(chat, R.id.imageViewEmotionIcon);
        View smile = chat.findViewById(R.id.emotion).findViewById(R.id.imageView34);
        // The emoticon reacts to a down-up touch pair rather than a click.
        touch(smile, MotionEvent.ACTION_DOWN);
        touch(smile, MotionEvent.ACTION_UP);
        assertEquals("你好[/微笑]", Host.text(chat, R.id.editTextInput));
        // Enter sends the text; both key phases are dispatched, as a real keyboard would send
        // them.
        chat.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        chat.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        Host.waitFor(() -> row(chat, 1).id.length() > 0);
        // The send must not have hit the empty-content refusal.
        assertFalse("内容不能为空".equals(ShadowToast.getTextOfLatestToast()));
        TextView shown = (TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.textViewContent);
        // The emoticon code is drawn in the row as one ImageSpan, not as text.
        assertEquals(1, ((Spanned) shown.getText()).getSpans(0, shown.length(), ImageSpan.class).length);

        // Context menu item 0 starts the camera.
        chat.onContextItemSelected(new RoboMenuItem(0));
        Intent camera = shadowOf(chat).getNextStartedActivityForResult().intent;
        // No camera app runs, so the shot is written to tempFilePath by hand before the result is
        // delivered.
        Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, new FileOutputStream(PhotoPicker.tempFilePath));
        shadowOf(chat).receiveResult(camera, Activity.RESULT_OK, null);
        // The OK camera result makes the screen start the crop next.
        Intent crop = shadowOf(chat).getNextStartedActivityForResult().intent;
        // The crop result carries its bitmap in the data extra, which getCropResult takes first.
        shadowOf(chat).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", Bitmap.createBitmap(30, 30, Bitmap.Config.ARGB_8888)));
        Host.waitFor(() -> list.getAdapter().getCount() == 3 && row(chat, 2).id.length() > 0);
        // Type 2 marks a photo row, whose content is the uploaded path.
        assertEquals(2, row(chat, 2).type);
        assertTrue(row(chat, 2).content.startsWith("/upload/chat/"));

        Host.click(chat, R.id.imageViewType);
        View voice = chat.findViewById(R.id.layoutVoice);
        touch(voice, MotionEvent.ACTION_DOWN);
        // Stands in for a recording: a short AMR header written where the screen reads its take.
        File take = new File(Environment.getExternalStorageDirectory(), "HhCar/FinalAudio.amr");
        new FileOutputStream(take).write("#!AMR\n0123456789".getBytes());
        // Held for over a second, longer than the press the second test refuses as too short.
        Thread.sleep(1100);
        // released just inside the button's left edge
        voice.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 2, voice.getHeight() / 2, 0));
        Host.waitFor(() -> list.getAdapter().getCount() == 4 && row(chat, 3).id.length() > 0);
        // Type 1 marks a voice row.
        assertEquals(1, row(chat, 3).type);

        // With push unbound, this reply reaches the screen by polling.
        StandIn.start().addDealerMessage("chatter1", "您好，请问有什么可以帮您？");
        Host.waitFor(() -> list.getAdapter().getCount() == 5);
        assertEquals("您好，请问有什么可以帮您？", row(chat, 4).content);

        // The row holds a server path, and the media player is given its duration for that full
        // URL so it can prepare.
        String url = "http://www.chatmedia.example" + row(chat, 3).content;
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(2000, 0));
        list.performItemClick(null, 3, 3);
        // playingPosition records which row is playing.
        assertEquals(3, chat.playingPosition);
        ImageUtil.clearSavedImages(); // the settings' clear-cache row
        // The photo must be fetched again for the popup because saved images were just cleared.
        list.performItemClick(null, 2, 2);
        ImageView full = (ImageView) chat.imagePopup.getContentView().findViewById(R.id.imageView);
        Host.waitFor(() -> full.getDrawable() != null);
        assertTrue(chat.imagePopup.isShowing());
    }

    @Test
    public void emptyTextAndTooShortRecordingAreRefused() {
        ChatActivity chat = openChat("chatter2");
        Host.click(chat, R.id.buttonSend);
        assertEquals("内容不能为空", Host.toast());
        ShadowToast.reset();
        Host.click(chat, R.id.imageViewType);
        View voice = chat.findViewById(R.id.layoutVoice);
        touch(voice, MotionEvent.ACTION_DOWN);
        // Down then up at once is below the minimum recording time.
        touch(voice, MotionEvent.ACTION_UP);
        assertEquals("录音时间过短", Host.toast());
        // Only the seeded greeting remains in the list.
        assertEquals(1, ((ListView) chat.findViewById(R.id.listViewChat)).getAdapter().getCount());
    }
}
