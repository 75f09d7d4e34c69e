/*
 * Wraps an editor's input connection so that deleting surrounding text goes first through
 * EditorTextHelper and reaches the wrapped connection only when that helper returns false. When
 * the emoji instance is configured and its load state is 1, the constructor also writes two extras
 * into the editor info: the metadata version read from the emoji config's metadata table, and a
 * replaceAll flag of false.
 */
package app.emoji;

import android.os.BaseBundle;
import android.os.Bundle;
import android.text.Editable;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.widget.EditText;

import app.viewtag.KeyedObjectViewTag;

import edit.EditorTextHelper;

import input.InputSpanTracker;

import java.nio.ByteBuffer;

import emojicompat.EmojiCompatConfig;
import emojicompat.EmojiCompatInstance;

public final class EmojiEditableInputConnection extends InputConnectionWrapper {
   public final EditText editText;
   public final InputSpanTracker spanTracker;

   public EmojiEditableInputConnection(EditText editText, InputConnection connection, EditorInfo info) {
      // The second argument, false, marks the wrapper as not mutable, so its target connection
      // stays fixed.
      super(connection, false);
      this.editText = editText;
      this.spanTracker = new InputSpanTracker();
      if (EmojiCompatInstance.isConfigured()) {
         EmojiCompatInstance instance = EmojiCompatInstance.getInstance();
         if (instance.getLoadState() == 1 && info != null) {
            // A fresh EditorInfo may have null extras; a new Bundle keeps the putInt and
            // putBoolean calls below from failing.
            if (info.extras == null) {
               info.extras = new Bundle();
            }

            EmojiCompatConfig config = instance.config;
            config.getClass();
            BaseBundle extras = info.extras;
            KeyedObjectViewTag metadataList = (KeyedObjectViewTag)config.metadataRepo.metadataList;
            // Version field of the emoji metadata table, 0 when absent
            int offset = metadataList.readShort(4);
            int version;
            if (offset != 0) {
               // The int is read from the tag's value cast to a ByteBuffer, at the read offset
               // shifted by the tag's key field.
               version = ((ByteBuffer)metadataList.value).getInt(offset + metadataList.key);
            } else {
               version = 0;
            }

            extras.putInt("android.support.text.emoji.emojiCompat_metadataVersion", version);
            info.extras.putBoolean("android.support.text.emoji.emojiCompat_replaceAll", false);
         }
      }

   }

   @Override
   public final boolean deleteSurroundingText(int beforeLength, int afterLength) {
      Editable editable = this.editText.getEditableText();
      this.spanTracker.getClass();
      // The final false asks for deletion counted in characters; the code-point variant below
      // passes true.
      return EditorTextHelper.handleDeleteSurroundingText(this, editable, beforeLength, afterLength, false) || super.deleteSurroundingText(beforeLength, afterLength);
   }

   @Override
   public final boolean deleteSurroundingTextInCodePoints(int beforeLength, int afterLength) {
      Editable editable = this.editText.getEditableText();
      this.spanTracker.getClass();
      return EditorTextHelper.handleDeleteSurroundingText(this, editable, beforeLength, afterLength, true) || super.deleteSurroundingTextInCodePoints(beforeLength, afterLength);
   }
}
