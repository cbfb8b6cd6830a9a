package app.chat;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import co.classplus.app.data.model.chatV2.MessageStatus;
import co.classplus.app.data.model.chatV2.MessageV2;
import co.classplus.app.data.model.chatV2.ParentMessageDetails;
import co.classplus.app.data.model.common.deeplink.DeeplinkModel;
import co.classplus.app.data.model.notices.history.Attachment;
import co.classplus.app.ui.base.BaseActivity;
import co.classplus.app.ui.common.chat.chatwindow.ChatWindowView;
import co.classplus.app.ui.common.chat.chatwindow.ChatWindowPresenter;
import co.classplus.app.ui.common.pdfview.PdfViewerActivity;
import co.thor.irjez.R;

import app.ui.permission.PermissionViewHolder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.databinding.ItemSentMessageBinding;
import app.databinding.ItemReceivedMessageBinding;

import app.util.AppConstants;
import app.util.Logger2;
import util.AttachmentLoader;
import app.util.FileUtils;
import app.util.ViewUtils;
import app.util.DeeplinkNavigator;
import app.util.PermissionResult;

import files.ChatFileHelper;
import callback.DownloadCallback;
import resources.ResourceUtils;
import extensions.CommonExtensions;

public class MessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public BaseActivity activity;
    public ArrayList<MessageV2> messages;
    public ChatFileHelper chatFileHelper;
    public AppConstants.ChatType chatType;
    public ChatWindowPresenter<ChatWindowView> presenter;
    public int currentUserId;

    public ArrayList<MessageV2> getMessages() {
        return messages;
    }

    public List<String> selectedMessageIds = new ArrayList<>();
    public int unreadCount = -1;
    public int unreadIndex;
    public boolean unreadHeaderShown = false;
    public int newMessageCount;

    public void clearMessages() {
        messages.clear();
        notifyDataSetChanged();
    }

    public void removeMessagesByIds(List<String> idsToRemove) {
        List<MessageV2> toRemove = new ArrayList<>();
        for (String id : idsToRemove) {
            for (MessageV2 msg : messages) {
                if (id.equals(msg.getMessageId())) {
                    toRemove.add(msg);
                }
            }
        }

        messages.removeAll(toRemove);
        if (toRemove.size() > 0) {
            notifyDataSetChanged();
        }
    }

    public void trimMessagesAfter(int selectedIndex) {
        if (selectedIndex > -1) {
            messages.subList(selectedIndex + 1, messages.size()).clear();
        }
    }

    public MessageAdapter() {
    }

    public MessageAdapter(BaseActivity activity, ArrayList<MessageV2> messages, AppConstants.ChatType chatType, ChatWindowPresenter<ChatWindowView> presenter) {
        this.activity = activity;
        this.messages = messages;
        this.chatFileHelper = new ChatFileHelper();
        this.chatType = chatType;
        this.presenter = presenter;
        this.currentUserId = presenter.getUserId();
    }


    @Override
    public int getItemViewType(int position) {
        if (messages.get(position).getMessageType() == 1 || messages.get(position).getMessageType() == -1)
            return 1011;
        else
            return 1022;
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int type = holder.getItemViewType();
        if (type == 1011) {
            bindReceivedMessage(holder, position);
        } else {
            bindSentMessage(holder, position);
        }
    }

    public void updateSentMessage(MessageV2 message) {
        for (int i = 0; i < messages.size(); i++) {
            MessageV2 existing = messages.get(i);
            if (existing.getMessageIdentifierKey() == null || message.getMessageIdentifierKey() == null) {
                continue;
            }
            if (existing.getMessageIdentifierKey().equalsIgnoreCase(message.getMessageIdentifierKey())) {
                existing.setMessageId(message.getMessageId());
                existing.setMessageStatus(MessageStatus.SENT.getStatus());
                existing.setMessageTime(message.getMessageTime());
                if ((existing.getMessageType() == 2) && !TextUtils.isEmpty(message.getMessageAttachmentUrl())) {
                    existing.setMessageAttachmentUrl(message.getMessageAttachmentUrl());
                    if (existing.getMessageAttachmentLocalPath() != null && !TextUtils.isEmpty(existing.getMessageAttachmentLocalPath())) {
                        presenter.saveAttachmentPath(existing.getMessageId(), existing.getMessageAttachmentLocalPath());
                    }
                }
                notifyItemChanged(i);
                break;
            }
        }
    }

    public void incrementUnread(boolean isMyMessage) {
        if (isMyMessage || unreadCount == 0) {
            unreadCount = 0;
        } else {
            unreadCount++;
            unreadIndex = unreadCount;
            if (unreadHeaderShown) {
                unreadIndex = unreadCount + newMessageCount;
            }
        }

        if (!suppressNotify)
            notifyDataSetChanged();
    }

    public void setMessagesWithUnread(ArrayList<MessageV2> msgs, int unreadCount) {
        messages.clear();
        messages.addAll(msgs);
        if (unreadCount > 0) {
            this.unreadCount = unreadCount;
            this.unreadIndex = unreadCount;
        }

        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        RecyclerView.ViewHolder holder;
        if (viewType == 1011) {
            ItemReceivedMessageBinding binding = ItemReceivedMessageBinding.inflate(inflater, parent, false);
            holder = new ReceivedMessageViewHolder(binding);
        } else {
            ItemSentMessageBinding binding = ItemSentMessageBinding.inflate(inflater, parent, false);
            holder = new SentMessageViewHolder(binding);
        }
        return holder;
    }

    private void onSentReplyClicked(int position, ParentMessageDetails msg, MessageV2 message, View view) {
        presenter.openReply(position, msg.get_messageId(), message.getMessageId());
    }

    private void onSentGroupReplyClicked(int position, ParentMessageDetails msg, MessageV2 message, View view) {
        presenter.openReply(position, msg.get_messageId(), message.getMessageId());
    }

    private void onReceivedReplyClicked(int position, ParentMessageDetails msg, MessageV2 message, View view) {
        presenter.openReply(position, msg.get_messageId(), message.getMessageId());
    }

    private void onDeeplinkMessageClicked(MessageV2 message, View view) {
        openDeeplink(message.getDeeplink(), activity);
    }

    private void onReceivedGroupReplyClicked(int position, ParentMessageDetails msg, MessageV2 message, View view) {
        presenter.openReply(position, msg.get_messageId(), message.getMessageId());
    }

    public void markFirstMessageRead(String messageId) {
        if (messages != null && messages.size() > 0) {
            if (messages.get(0).getMessageId().equals(messageId)) {
                messages.get(0).setMessageStatus(MessageStatus.READ.getStatus());
                notifyDataSetChanged();
            }
        }
    }

    public class SentMessageViewHolder extends PermissionViewHolder {

        public ItemSentMessageBinding binding;

        public SentMessageViewHolder(ItemSentMessageBinding binding) {
            super(MessageAdapter.this.activity, binding.getRoot());
            this.binding = binding;
            SentMessageViewHolder mViewHolder = this;
            binding.layoutMessageOther.setOnClickListener(v -> mViewHolder.onTextTapped(v));
            binding.layoutMessageSelf.setOnClickListener(v -> mViewHolder.onCaptionTapped(v));
            binding.layoutContentOther.setOnClickListener(v -> mViewHolder.onBodyTapped(v));
            binding.layoutContentSelf.setOnClickListener(v -> mViewHolder.onPreviewTapped(v));
            binding.ivDownloadOther.setOnClickListener(v -> mViewHolder.onDocumentTapped(v));
            binding.layoutAttachmentOther.setOnClickListener(v -> mViewHolder.onDocumentAreaTapped(v));
            binding.ivDownloadSelf.setOnClickListener(v -> mViewHolder.onImageTapped(v));
            binding.layoutAttachmentSelf.setOnClickListener(v -> mViewHolder.onImageAreaTapped(v));
            binding.ivOpenSelf.setOnClickListener(v -> mViewHolder.onFileTapped(v));
            binding.ivOpenOther.setOnClickListener(v -> mViewHolder.onFileAreaTapped(v));
        }

        private void onTextTapped(View v) {
            openMessageDeeplink();
        }

        private void onCaptionTapped(View v) {
            openMessageDeeplink();
        }

        private void onBodyTapped(View v) {
            openMessageDeeplink();
        }

        private void onPreviewTapped(View v) {
            openMessageDeeplink();
        }

        private void onDocumentTapped(View v) {
            onDocumentAction();
        }

        private void onDocumentAreaTapped(View v) {
            onDocumentAction();
        }

        private void onImageTapped(View v) {
            onImageAction();
        }

        private void onImageAreaTapped(View v) {
            onImageAction();
        }

        private void onFileTapped(View v) {
            openAttachment();
        }

        private void onFileAreaTapped(View v) {
            openAttachment();
        }

        public void onImageAction() {
            int position = getAbsoluteAdapterPosition();
            if (position == RecyclerView.NO_POSITION) return;
            if (messages.get(position).isDeleted() == AppConstants.YesNo.YES.getValue()) {
                return;
            }
            if (binding.ivDownloadSelf.getVisibility() == View.VISIBLE) {

                if (Build.VERSION.SDK_INT >= 29 ||
                        checkPermissionGranted(android.Manifest.permission.WRITE_EXTERNAL_STORAGE))
                    downloadImage(position);
                else
                    requestPermissions(
                            new PermissionResult.ImagePermissionResult(
                                    1011,
                                    Logger2.getPermissionName(
                                            android.Manifest.permission.WRITE_EXTERNAL_STORAGE)));
            } else if (binding.progressSelf.getVisibility() == View.VISIBLE) {

                Toast.makeText(activity, R.string.downloading, Toast.LENGTH_SHORT).show();
            } else {

                presenter.onMessageClicked(messages.get(position));
            }
        }

        public void onDocumentAction() {

            int position = getAbsoluteAdapterPosition();
            if (position == RecyclerView.NO_POSITION) return;
            if (messages.get(position).isDeleted() == AppConstants.YesNo.YES.getValue()) {
                return;
            }
            if (binding.ivDownloadOther.getVisibility() == View.VISIBLE) {

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ||
                        checkPermissionGranted(android.Manifest.permission.WRITE_EXTERNAL_STORAGE))
                    downloadDocument(position);
                else
                    requestPermissions(
                            new PermissionResult.DocumentPermissionResult(
                                    1004,
                                    Logger2.getPermissionName(
                                            android.Manifest.permission.WRITE_EXTERNAL_STORAGE)));
            } else if (binding.progressOther.getVisibility() == View.VISIBLE) {

                Toast.makeText(activity, R.string.downloading, Toast.LENGTH_SHORT).show();
            } else {

                presenter.onMessageClicked(messages.get(position));
            }
        }

        public void openAttachment() {
            int position = getAbsoluteAdapterPosition();
            if (position == RecyclerView.NO_POSITION) return;
            if (binding.progressOther.getVisibility() == View.VISIBLE || binding.progressSelf.getVisibility() == View.VISIBLE) {
                Toast.makeText(activity, R.string.in_progress_with_dots, Toast.LENGTH_SHORT).show();
                return;
            }

            String url = messages.get(position).getMessageAttachmentUrl();
            String filePath = messages.get(position).getMessageAttachmentLocalPath();
            String localPath = presenter.getLocalPath(messages.get(position).getMessageId());
            if (filePath != null && !TextUtils.isEmpty(filePath) && new File(filePath).exists()) {

                presenter.openAttachment(filePath);
            } else if (localPath != null && !TextUtils.isEmpty(localPath) && new File(localPath).exists()) {

                presenter.openAttachment(localPath);
            } else if (url != null && !TextUtils.isEmpty(url)) {
                Attachment attachment = new Attachment();
                attachment.setUrl(url);

                File localFile = (File) AttachmentLoader.Companion.load(activity, attachment);
                if (localFile != null) {
                    presenter.openAttachment(localFile.getAbsolutePath());
                }
            }
        }

        @Override
        public void openAppSettings(PermissionResult result) {
            if (result instanceof PermissionResult.DocumentPermissionResult) {
                if (result.isGranted()) {
                    downloadDocument(getAbsoluteAdapterPosition());
                } else {
                    showToast(activity.getString(R.string.storage_permission_required));
                }
            } else if (result instanceof PermissionResult.ImagePermissionResult) {
                if (result.isGranted()) {
                    downloadImage(getAbsoluteAdapterPosition());
                } else {
                    showToast(activity.getString(R.string.storage_permission_required));
                }
            }
            super.openAppSettings(result);
        }

        public void openMessageDeeplink() {
            try {
                if (messages.get(getAbsoluteAdapterPosition()).isDeleted() ==
                        AppConstants.YesNo.YES.getValue()) {
                    return;
                }
                DeeplinkModel deeplinkModel =
                        messages.get(getAbsoluteAdapterPosition()).getDeeplink();
                openDeeplink(deeplinkModel, itemView.getContext());
            } catch (Exception e) {
                Logger2.logError(e);
            }
        }

        public final void downloadImage(int position) {
            String url = messages.get(position).getMessageAttachmentUrl();
            presenter.downloadAttachment(url, new DownloadCallback() {
                @Override
                public void onSuccess(String path) {
                    String localPath = presenter.getLocalAttachmentPath(messages.get(position));
                    if (localPath != null && FileUtils.isImage(localPath)) {
                        ViewUtils.loadLocalImage(binding.ivAttachmentSelf, path);
                    }

                    binding.progressSelf.setVisibility(View.GONE);
                    presenter.saveAttachmentPath(messages.get(position).getMessageId(), path);
                    notifyItemChanged(position);
                }

                @Override
                public void onFailure(String error) {
                    binding.progressSelf.setVisibility(View.GONE);
                    binding.ivDownloadSelf.setVisibility(View.VISIBLE);
                }
            });
            binding.progressSelf.setVisibility(View.VISIBLE);
            binding.ivDownloadSelf.setVisibility(View.GONE);
        }

        public final void downloadDocument(int position) {
            String url = messages.get(position).getMessageAttachmentUrl();
            presenter.downloadAttachment(url, new DownloadCallback() {
                @Override
                public void onSuccess(String path) {
                    String localPath = presenter.getLocalAttachmentPath(messages.get(position));
                    if (localPath != null && FileUtils.isImage(localPath)) {
                        ViewUtils.loadLocalImage(binding.ivAttachmentOther, path);
                    }

                    presenter.saveAttachmentPath(messages.get(position).getMessageId(), path);
                    binding.progressOther.setVisibility(View.GONE);
                    notifyItemChanged(position);
                }

                @Override
                public void onFailure(String error) {
                    binding.progressOther.setVisibility(View.GONE);
                    binding.ivDownloadOther.setVisibility(View.VISIBLE);

                    Intent intent = new Intent(activity, PdfViewerActivity.class);
                    intent.putExtra("PARAM_DOC_URL", url);
                    activity.startActivity(intent);
                }
            });
            binding.progressOther.setVisibility(View.VISIBLE);
            binding.ivDownloadOther.setVisibility(View.GONE);
        }
    }


    public class ReceivedMessageViewHolder extends RecyclerView.ViewHolder {

        public ItemReceivedMessageBinding binding;

        public ReceivedMessageViewHolder(ItemReceivedMessageBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            ReceivedMessageViewHolder mViewHolder = this;
            binding.layoutMessageOther.setOnClickListener(v -> mViewHolder.onTextClicked(v));
            binding.layoutMessageSelf.setOnClickListener(v -> mViewHolder.onDeeplinkClicked(v));
        }

        private void onTextClicked(View v) {
            openReceivedDeeplink();
        }

        private void onDeeplinkClicked(View v) {
            openReceivedDeeplink();
        }

        public void openReceivedDeeplink() {
            try {
                if (messages.get(getAbsoluteAdapterPosition()).isDeleted() ==
                        AppConstants.YesNo.YES.getValue()) {
                    return;
                }
                DeeplinkModel deeplinkModel =
                        messages.get(getAbsoluteAdapterPosition()).getDeeplink();
                openDeeplink(deeplinkModel, itemView.getContext());
            } catch (Exception e) {
                Logger2.logError(e);
            }
        }
    }

    public final void bindReceivedMessage(RecyclerView.ViewHolder holder, int position) {
        ReceivedMessageViewHolder viewHolder = (ReceivedMessageViewHolder) holder;
        MessageV2 message = messages.get(position);
        if (message.getUserId() == currentUserId) {
            // Own messages shift the unread header position until the header has been shown
            if (!unreadHeaderShown) {
                unreadIndex++;
                newMessageCount++;
            }
            viewHolder.binding.layoutMessageOther.setVisibility(View.GONE);

            if (!TextUtils.isEmpty(message.getMessageText()) && message.isDeleted() != AppConstants.YesNo.YES.getValue()) {
                viewHolder.binding.tvMessageSelf.setText(message.getMessageText().trim());
                viewHolder.binding.layoutBubbleSelf.setBackground(ResourceUtils.getDrawable(activity, R.drawable.chat_message_shape_right));
                viewHolder.binding.tvTimeSelf.setTextColor(ResourceUtils.getColor(activity, R.color.white));
                viewHolder.binding.tvMessageSelf.setTextColor(ResourceUtils.getColor(activity, R.color.white));
                viewHolder.binding.ivDeletedSelf.setVisibility(View.GONE);
                if (message.getDeeplink() != null) {
                    viewHolder.binding.tvMessageSelf.setOnClickListener(v -> openDeeplink(message.getDeeplink(), activity));
                }
            }
            ParentMessageDetails msg = message.getParentMessageDetails();

            if (msg != null && CommonExtensions.isNotEmpty(msg.get_messageId()) && !CommonExtensions.isDeleted(message.isDeleted())) {

                ItemReceivedMessageBinding binding = viewHolder.binding;
                binding.tvTitleSelf.setVisibility(View.GONE);
                binding.layoutReplySelf.setVisibility(View.VISIBLE);
                binding.layoutReplyContentSelf.setVisibility(View.VISIBLE);

                if (msg.getSenderUserId() != null && msg.getSenderUserId() == message.getUserId()) {
                    viewHolder.binding.tvReplySenderSelf.setText(activity.getString(R.string.reply_you));
                } else {
                    viewHolder.binding.tvReplySenderSelf.setText(msg.getSenderUserName());
                }
                viewHolder.binding.tvReplyTextSelf.setText(msg.getMessageText());
                if (CommonExtensions.isNotEmpty(msg.getMessageAttachmentUrl())) {
                    viewHolder.binding.ivReplyImageSelf.setVisibility(View.VISIBLE);
                    String type = presenter.getMimeType(msg.getMessageAttachmentUrl());
                    binding.ivReplyImageSelf.setImageResource(FileUtils.getFileIconForUrl(type));

                } else {
                    viewHolder.binding.ivReplyImageSelf.setVisibility(View.GONE);
                }

                viewHolder.binding.layoutReplySelf.setOnClickListener(v -> onReceivedReplyClicked(position, msg, message, v));


            } else if (CommonExtensions.isNotEmpty(message.getTitle()) && CommonExtensions.isNotEmpty(message.getDescription()) && message.getParentMessageDetails() == null) {

                ItemReceivedMessageBinding binding = viewHolder.binding;
                binding.layoutReplySelf.setVisibility(View.VISIBLE);
                binding.layoutReplyContentSelf.setVisibility(View.VISIBLE);
                if (CommonExtensions.isNotEmpty(message.getImageUrl())) {
                    viewHolder.binding.ivReplyImageSelf.setVisibility(View.VISIBLE);
                    ViewUtils.loadPreviewImage(viewHolder.binding.ivReplyImageSelf, message.getImageUrl(), null);
                } else {
                    viewHolder.binding.ivReplyImageSelf.setVisibility(View.GONE);
                }
                viewHolder.binding.tvReplySenderSelf.setText(message.getMessageText());
                viewHolder.binding.tvReplyTextSelf.setText(message.getDescription());
                viewHolder.binding.tvTitleSelf.setVisibility(View.VISIBLE);
                viewHolder.binding.tvTitleSelf.setText(message.getTitle());

            } else {
                viewHolder.binding.layoutReplySelf.setVisibility(View.GONE);
                viewHolder.binding.layoutReplyContentSelf.setVisibility(View.GONE);
                viewHolder.binding.tvTitleSelf.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(message.getMessageText()) && message.isDeleted() == AppConstants.YesNo.YES.getValue()) {
                viewHolder.binding.layoutBubbleSelf.setBackground(ResourceUtils.getDrawable(activity, R.drawable.chat_message_shape_left));
                SpannableString spannableString = new SpannableString(message.getMessageText().trim());
                spannableString.setSpan(new StyleSpan(Typeface.ITALIC), 0, spannableString.length(), 0);
                viewHolder.binding.tvMessageSelf.setText(spannableString);
                viewHolder.binding.tvTimeSelf.setTextColor(ResourceUtils.getColor(activity, R.color.black));
                viewHolder.binding.tvMessageSelf.setTextColor(ResourceUtils.getColor(activity, R.color.black));
                viewHolder.binding.ivDeletedSelf.setVisibility(View.VISIBLE);
                viewHolder.binding.layoutReplySelf.setVisibility(View.GONE);
            }
            viewHolder.binding.tvTimeSelf.setText(presenter.formatTime(message.getMessageTime()));
            viewHolder.binding.layoutMessageSelf.setVisibility(View.VISIBLE);

            if (message.getMessageStatus() == MessageStatus.NOT_SENT.getStatus()) {
                viewHolder.binding.ivNotSent.setVisibility(View.VISIBLE);
            } else {
                viewHolder.binding.ivNotSent.setVisibility(View.GONE);
            }
            if (position == 0) {
                if (message.getMessageStatus() == MessageStatus.READ.getStatus()) {
                    viewHolder.binding.ivRead.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.binding.ivRead.setVisibility(View.GONE);
                }
            } else {
                viewHolder.binding.ivRead.setVisibility(View.GONE);
            }
        } else {
            viewHolder.binding.layoutMessageSelf.setVisibility(View.GONE);

            ViewUtils.loadAvatar(viewHolder.binding.ivAvatar, message.getUserImageUrl(), message.getUserName());

            if (!TextUtils.isEmpty(message.getUserName())) {
                viewHolder.binding.tvSenderName.setVisibility(View.VISIBLE);
                viewHolder.binding.tvSenderName.setText(message.getUserName());
            } else {
                viewHolder.binding.tvSenderName.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(message.getMessageText()) && message.isDeleted() != AppConstants.YesNo.YES.getValue()) {

                viewHolder.binding.tvMessageOther.setText(message.getMessageText().trim());
                viewHolder.binding.ivDeletedOther.setVisibility(View.GONE);

                if (message.getDeeplink() != null) {
                    viewHolder.binding.tvMessageOther.setOnClickListener(v -> onDeeplinkMessageClicked(message, v));
                }
            }
            viewHolder.binding.tvTimeOther.setText(presenter.formatTime(message.getMessageTime()));


            ParentMessageDetails msg = message.getParentMessageDetails();

            if (msg != null && CommonExtensions.isNotEmpty(msg.get_messageId()) && !CommonExtensions.isDeleted(message.isDeleted())) {

                ItemReceivedMessageBinding binding = viewHolder.binding;
                binding.tvTitleOther.setVisibility(View.GONE);
                binding.layoutReplyOther.setVisibility(View.VISIBLE);
                binding.layoutReplyContentOther.setVisibility(View.VISIBLE);

                if (msg.getSenderUserId() != null && msg.getSenderUserId() == currentUserId) {
                    viewHolder.binding.tvReplySenderOther.setText(activity.getString(R.string.reply_you));
                } else {
                    viewHolder.binding.tvReplySenderOther.setText(msg.getSenderUserName());
                }

                viewHolder.binding.tvReplyTextOther.setText(msg.getMessageText());

                if (CommonExtensions.isNotEmpty(msg.getMessageAttachmentUrl())) {
                    viewHolder.binding.ivReplyImageOther.setVisibility(View.VISIBLE);
                    String type = presenter.getMimeType(msg.getMessageAttachmentUrl());
                    binding.ivReplyImageOther.setImageResource(FileUtils.getFileIconForUrl(type));
                } else {
                    viewHolder.binding.ivReplyImageOther.setVisibility(View.GONE);
                }


                viewHolder.binding.layoutReplyOther.setOnClickListener(view -> onReceivedGroupReplyClicked(position, msg, message, view));
            } else if (CommonExtensions.isNotEmpty(message.getTitle()) && CommonExtensions.isNotEmpty(message.getDescription()) && message.getParentMessageDetails() == null) {

                ItemReceivedMessageBinding binding = viewHolder.binding;
                binding.layoutReplyOther.setVisibility(View.VISIBLE);
                binding.layoutReplyContentOther.setVisibility(View.VISIBLE);
                if (CommonExtensions.isNotEmpty(message.getImageUrl())) {
                    viewHolder.binding.ivReplyImageOther.setVisibility(View.VISIBLE);
                    ViewUtils.loadPreviewImage(viewHolder.binding.ivReplyImageOther, message.getImageUrl(), null);
                } else {
                    viewHolder.binding.ivReplyImageOther.setVisibility(View.GONE);
                }

                viewHolder.binding.tvReplySenderOther.setText(message.getMessageText());
                viewHolder.binding.tvReplyTextOther.setText(message.getDescription());
                viewHolder.binding.tvTitleOther.setVisibility(View.VISIBLE);
                viewHolder.binding.tvTitleOther.setText(message.getTitle());
            } else {
                viewHolder.binding.layoutReplyOther.setVisibility(View.GONE);
                viewHolder.binding.layoutReplyContentOther.setVisibility(View.GONE);
                viewHolder.binding.ivReplyImageOther.setVisibility(View.GONE);
                viewHolder.binding.tvTitleOther.setVisibility(View.GONE);
            }

            viewHolder.binding.layoutMessageOther.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(message.getMessageText()) && message.isDeleted() == AppConstants.YesNo.YES.getValue()) {
                SpannableString spannableString = new SpannableString(message.getMessageText().trim());
                spannableString.setSpan(new StyleSpan(Typeface.ITALIC), 0, spannableString.length(), 0);
                viewHolder.binding.tvMessageOther.setText(spannableString);
                viewHolder.binding.ivDeletedOther.setVisibility(View.VISIBLE);
                viewHolder.binding.layoutReplyOther.setVisibility(View.GONE);
            }

            if (message.getParentMessageDetails() == null && (CommonExtensions.isEmpty(message.getTitle()) || CommonExtensions.isEmpty(message.getDescription()))) {
                viewHolder.binding.layoutReplyOther.setVisibility(View.GONE);
                viewHolder.binding.ivReplyImageOther.setVisibility(View.GONE);
                viewHolder.binding.tvTitleOther.setVisibility(View.GONE);
            }
        }

        if (unreadCount > 0 && unreadIndex - 1 == position) {
            unreadHeaderShown = true;
            viewHolder.binding.tvUnreadCount.setText(activity.getResources().getQuantityString(R.plurals.x_unread_messages, unreadCount, unreadCount));
            viewHolder.binding.tvUnreadCount.setVisibility(View.VISIBLE);
        } else {
            viewHolder.binding.tvUnreadCount.setVisibility(View.GONE);
        }

        viewHolder.binding.tvDate.setText(presenter.formatDateLabel(message.getMessageTime()));

        if (position != messages.size() - 1) {
            MessageV2 nextMessage = messages.get(position + 1);
            String currentKey = presenter.getDayKey(message.getMessageTime());
            String nextKey = presenter.getDayKey(nextMessage.getMessageTime());

            if (currentKey.equals(nextKey)) {
                viewHolder.binding.tvDate.setVisibility(View.GONE);
            } else {
                viewHolder.binding.tvDate.setVisibility(View.VISIBLE);
            }

            if (nextMessage.getUserId() == message.getUserId() && message.getUserId() != currentUserId) {
                if (chatType == AppConstants.ChatType.ONE_2_ONE) {
                    viewHolder.binding.ivAvatar.setVisibility(View.GONE);

                } else {
                    viewHolder.binding.ivAvatar.setVisibility(View.INVISIBLE);

                }
                viewHolder.binding.tvSenderName.setVisibility(View.GONE);
            } else {

                if (chatType == AppConstants.ChatType.ONE_2_ONE) {
                    viewHolder.binding.tvSenderName.setVisibility(View.GONE);
                    viewHolder.binding.ivAvatar.setVisibility(View.GONE);
                } else {
                    viewHolder.binding.tvSenderName.setVisibility(View.VISIBLE);
                    viewHolder.binding.ivAvatar.setVisibility(View.VISIBLE);
                }

            }
        } else {

            if (chatType == AppConstants.ChatType.ONE_2_ONE) {
                viewHolder.binding.tvSenderName.setVisibility(View.GONE);
                viewHolder.binding.ivAvatar.setVisibility(View.GONE);
            } else {
                viewHolder.binding.tvSenderName.setVisibility(View.VISIBLE);
                viewHolder.binding.ivAvatar.setVisibility(View.VISIBLE);
            }
            viewHolder.binding.tvDate.setVisibility(View.VISIBLE);
        }

        if (selectedMessageIds.contains(message.getMessageId())) {
            viewHolder.itemView.setForeground(new ColorDrawable(ResourceUtils.getColor(activity, R.color.colorControlActivated)));
        } else {
            viewHolder.itemView.setForeground(new ColorDrawable(ResourceUtils.getColor(activity, android.R.color.transparent)));
        }
    }

    @SuppressLint({"RestrictedApi", "NewApi"})
    public final void bindSentMessage(RecyclerView.ViewHolder holder, int position) {
        SentMessageViewHolder viewHolder = (SentMessageViewHolder) holder;
        MessageV2 message = messages.get(position);

        if (message.getUserId() == currentUserId) {
            if (!unreadHeaderShown) {
                unreadIndex++;
                newMessageCount++;
            }

            viewHolder.binding.layoutMessageOther.setVisibility(View.GONE);
            if (message.getMessageStatus() == MessageStatus.NOT_SENT.getStatus()) {
                viewHolder.binding.progressSelf.setVisibility(View.VISIBLE);
            } else {
                viewHolder.binding.progressSelf.setVisibility(View.GONE);
            }
            viewHolder.binding.ivOpenSelf.setVisibility(View.GONE);

            if (position == 0) {
                if (message.getMessageStatus() == MessageStatus.READ.getStatus()) {
                    viewHolder.binding.ivReadSelf.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.binding.ivReadSelf.setVisibility(View.GONE);
                }
            } else {
                viewHolder.binding.ivReadSelf.setVisibility(View.GONE);
            }

            if (presenter.hasLocalAttachment(message)) {

                String filePath = presenter.getLocalPath(message.getMessageId());

                if (TextUtils.isEmpty(filePath)) {
                    filePath = message.getMessageAttachmentLocalPath();
                }

                String type = presenter.getMimeType(filePath);
                if (FileUtils.isImage(type)) {
                    viewHolder.binding.ivAttachmentSelf.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    viewHolder.binding.ivAttachmentSelf.setPadding(0, 0, 0, 0);

                    ViewUtils.loadLocalImage(viewHolder.binding.ivAttachmentSelf, new File(filePath).getAbsolutePath());
                    viewHolder.binding.ivOpenSelf.setVisibility(View.VISIBLE);

                } else if (FileUtils.isPdf(type) || FileUtils.isDocument(type)) {
                    viewHolder.binding.ivAttachmentSelf.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    viewHolder.binding.ivAttachmentSelf.setPadding(20, 20, 20, 20);
                    viewHolder.binding.ivAttachmentSelf.setImageResource(FileUtils.getFileIcon(type));
                } else if (FileUtils.isVideo(type)) {
                    int width = ViewUtils.dpToPx(240.0F);
                    int height = ViewUtils.dpToPx(125.0F);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
                    viewHolder.binding.layoutAttachmentSelf.setLayoutParams(params);
                    viewHolder.binding.ivAttachmentSelf.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    viewHolder.binding.ivAttachmentSelf.setPadding(0, 0, 0, 0);

                    ViewUtils.loadImage(viewHolder.binding.ivAttachmentSelf, message.getMessageAttachmentUrl(), null);
                    viewHolder.binding.ivDownloadSelf.setVisibility(View.GONE);
                } else {
                    viewHolder.binding.ivAttachmentSelf.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    viewHolder.binding.ivAttachmentSelf.setPadding(20, 20, 20, 20);
                    viewHolder.binding.ivAttachmentSelf.setImageResource(R.drawable.ic_unknown_file);

                }

                viewHolder.binding.layoutAttachmentSelf.setVisibility(View.VISIBLE);
                viewHolder.binding.ivDownloadSelf.setVisibility(View.GONE);
            } else if (presenter.hasRemoteAttachment(message)) {
                String url = message.getMessageAttachmentUrl();
                String localPath = presenter.getLocalAttachmentPath(message);

                Attachment attachment = new Attachment();
                attachment.setUrl(url);
                File cachedFile = (File) AttachmentLoader.Companion.load(activity, attachment);

                if (localPath != null && FileUtils.isImage(localPath)) {
                    viewHolder.binding.ivAttachmentSelf.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    viewHolder.binding.ivAttachmentSelf.setPadding(0, 0, 0, 0);

                    if (cachedFile != null && cachedFile.exists()) {
                        ViewUtils.loadLocalImage(viewHolder.binding.ivAttachmentSelf, cachedFile.getAbsolutePath());
                        viewHolder.binding.ivDownloadSelf.setVisibility(View.GONE);
                        viewHolder.binding.ivOpenSelf.setVisibility(View.VISIBLE);

                    } else {
                        String thumbUrl = presenter.getThumbnailUrl(url);
                        ViewUtils.loadThumbnail(
                                viewHolder.binding.ivAttachmentSelf,
                                thumbUrl,
                                ResourceUtils.getDrawable(viewHolder.itemView.getContext(), R.drawable.notification_placeholder)
                        );
                        viewHolder.binding.ivDownloadSelf.setVisibility(View.VISIBLE);
                    }
                } else if (localPath != null && (FileUtils.isPdf(localPath) || FileUtils.isDocument(localPath))) {
                    viewHolder.binding.ivAttachmentSelf.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    viewHolder.binding.ivAttachmentSelf.setPadding(20, 20, 20, 20);
                    viewHolder.binding.ivAttachmentSelf.setImageResource(FileUtils.getFileIcon(localPath));

                    if (cachedFile != null && cachedFile.exists()) {
                        viewHolder.binding.ivDownloadSelf.setVisibility(View.GONE);
                    } else {
                        viewHolder.binding.ivDownloadSelf.setVisibility(View.VISIBLE);
                    }

                } else if (localPath != null && FileUtils.isVideo(localPath)) {
                    int width = ViewUtils.dpToPx(240.0F);
                    int height = ViewUtils.dpToPx(125.0F);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
                    viewHolder.binding.layoutAttachmentSelf.setLayoutParams(params);
                    viewHolder.binding.ivAttachmentSelf.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    viewHolder.binding.ivAttachmentSelf.setPadding(0, 0, 0, 0);

                    ViewUtils.loadImage(viewHolder.binding.ivAttachmentSelf, url, null);
                    viewHolder.binding.ivDownloadSelf.setVisibility(View.GONE);
                } else {
                    viewHolder.binding.ivAttachmentSelf.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    viewHolder.binding.ivAttachmentSelf.setPadding(20, 20, 20, 20);
                    viewHolder.binding.ivAttachmentSelf.setImageResource(R.drawable.ic_unknown_file);

                    if (cachedFile != null && cachedFile.exists()) {
                        viewHolder.binding.ivDownloadSelf.setVisibility(View.GONE);
                    } else {
                        viewHolder.binding.ivDownloadSelf.setVisibility(View.VISIBLE);
                    }
                }

                viewHolder.binding.layoutAttachmentSelf.setVisibility(View.VISIBLE);
            } else {

                viewHolder.binding.layoutAttachmentSelf.setVisibility(View.GONE);
            }


            if (message.getMessageText() != null && !TextUtils.isEmpty(String.valueOf(message.getMessageText()))) {
                viewHolder.binding.tvMessageSelf.setText(message.getMessageText().trim());
                viewHolder.binding.tvMessageSelf.setVisibility(View.VISIBLE);

                if (message.getDeeplink() != null && message.isDeleted() != AppConstants.YesNo.YES.getValue()) {
                    viewHolder.binding.tvMessageSelf.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            openDeeplink(message.getDeeplink(), activity);
                        }
                    });
                }
            } else {
                viewHolder.binding.tvMessageSelf.setVisibility(View.GONE);
            }
            viewHolder.binding.tvTimeSelf.setText(presenter.formatTime(message.getMessageTime()));

            if (message.isDeleted() == AppConstants.YesNo.YES.getValue()) {
                viewHolder.binding.layoutMessageSelf.setVisibility(View.GONE);
                viewHolder.binding.tvDeletedSelf.setVisibility(View.VISIBLE);
                viewHolder.binding.tvDeletedSelf.setText(message.getMessageText().trim());
            } else {
                viewHolder.binding.tvDeletedSelf.setVisibility(View.GONE);
                viewHolder.binding.layoutMessageSelf.setVisibility(View.VISIBLE);
            }
            ParentMessageDetails msg = message.getParentMessageDetails();

            if (msg != null && CommonExtensions.isNotEmpty(msg.get_messageId()) && message.isDeleted() != AppConstants.YesNo.YES.getValue()) {
                viewHolder.binding.layoutReplySelf.setVisibility(View.VISIBLE);

                if (CommonExtensions.isNotEmpty(msg.getMessageAttachmentUrl())) {
                    viewHolder.binding.ivReplyAttachmentSelf.setVisibility(View.VISIBLE);
                    String type = presenter.getMimeType(msg.getMessageAttachmentUrl());
                    viewHolder.binding.ivReplyAttachmentSelf.setImageResource(FileUtils.getFileIconForUrl(type));
                } else {
                    viewHolder.binding.ivReplyAttachmentSelf.setVisibility(View.GONE);
                }

                if (msg.getSenderUserId().equals(message.getUserId())) {
                    viewHolder.binding.tvReplySenderSelf.setText(activity.getString(R.string.reply_you));
                } else {
                    viewHolder.binding.tvReplySenderSelf.setText(msg.getSenderUserName());
                }
                viewHolder.binding.tvReplyTextSelf.setText(msg.getMessageText());

                viewHolder.binding.layoutReplySelf.setOnClickListener(view -> onSentReplyClicked(position, msg, message, view));
            } else {
                viewHolder.binding.layoutReplySelf.setVisibility(View.GONE);
            }

        } else {
            viewHolder.binding.layoutMessageSelf.setVisibility(View.GONE);
            viewHolder.binding.ivOpenOther.setVisibility(View.GONE);

            if (presenter.hasRemoteAttachment(message)) {
                String url = message.getMessageAttachmentUrl();
                String localPath = presenter.getLocalAttachmentPath(message);

                Attachment attachment = new Attachment();
                attachment.setUrl(url);
                File cachedFile = (File) AttachmentLoader.Companion.load(activity, attachment);

                if (localPath != null && FileUtils.isImage(localPath)) {
                    viewHolder.binding.ivAttachmentOther.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    viewHolder.binding.ivAttachmentOther.setPadding(0, 0, 0, 0);
                    viewHolder.binding.progressOther.setVisibility(View.GONE);

                    if (cachedFile != null && cachedFile.exists()) {
                        ViewUtils.loadLocalImage(viewHolder.binding.ivAttachmentOther, cachedFile.getAbsolutePath());
                        viewHolder.binding.ivDownloadOther.setVisibility(View.GONE);
                        viewHolder.binding.ivOpenOther.setVisibility(View.VISIBLE);

                    } else {
                        String thumbUrl = presenter.getThumbnailUrl(url);
                        ViewUtils.loadThumbnail(
                                viewHolder.binding.ivAttachmentOther,
                                thumbUrl,
                                ResourceUtils.getDrawable(viewHolder.itemView.getContext(), R.drawable.notification_placeholder)
                        );
                        viewHolder.binding.ivDownloadOther.setVisibility(View.VISIBLE);
                    }
                } else if (localPath != null && (FileUtils.isPdf(localPath) || FileUtils.isDocument(localPath))) {
                    viewHolder.binding.ivAttachmentOther.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    viewHolder.binding.ivAttachmentOther.setPadding(20, 20, 20, 20);
                    viewHolder.binding.ivAttachmentOther.setImageResource(FileUtils.getFileIcon(localPath));

                    if (cachedFile != null && cachedFile.exists()) {
                        viewHolder.binding.ivDownloadOther.setVisibility(View.GONE);
                    } else {
                        viewHolder.binding.ivDownloadOther.setVisibility(View.VISIBLE);
                    }

                } else if (localPath != null && FileUtils.isVideo(localPath)) {
                    int width = ViewUtils.dpToPx(240.0F);
                    int height = ViewUtils.dpToPx(125.0F);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
                    viewHolder.binding.layoutAttachmentOther.setLayoutParams(params);
                    viewHolder.binding.ivAttachmentOther.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    viewHolder.binding.ivAttachmentOther.setPadding(0, 0, 0, 0);

                    ViewUtils.loadImage(viewHolder.binding.ivAttachmentOther, url, null);
                    viewHolder.binding.ivDownloadSelf.setVisibility(View.GONE);
                } else {
                    viewHolder.binding.ivAttachmentOther.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    viewHolder.binding.ivAttachmentOther.setPadding(20, 20, 20, 20);
                    viewHolder.binding.progressOther.setVisibility(View.GONE);
                    viewHolder.binding.ivAttachmentOther.setImageResource(R.drawable.ic_unknown_file);

                    if (cachedFile != null && cachedFile.exists()) {
                        viewHolder.binding.ivDownloadOther.setVisibility(View.GONE);
                    } else {
                        viewHolder.binding.ivDownloadOther.setVisibility(View.VISIBLE);
                    }
                }

                viewHolder.binding.layoutAttachmentOther.setVisibility(View.VISIBLE);

            } else {
                viewHolder.binding.layoutAttachmentOther.setVisibility(View.GONE);
            }

            viewHolder.binding.tvSenderName.setText(presenter.formatUserName(message.getUserName()));
            if (chatType == AppConstants.ChatType.GROUP) {
                viewHolder.binding.tvSenderName.setVisibility(View.VISIBLE);
            } else {
                viewHolder.binding.tvSenderName.setVisibility(View.GONE);
            }

            if (message.getMessageText() != null && !TextUtils.isEmpty(String.valueOf(message.getMessageText()))) {
                viewHolder.binding.tvMessageOther.setText(message.getMessageText().trim());
                viewHolder.binding.tvMessageOther.setVisibility(View.VISIBLE);

                if (message.getDeeplink() != null && message.isDeleted() != AppConstants.YesNo.YES.getValue()) {
                    viewHolder.binding.tvMessageOther.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            openDeeplink(message.getDeeplink(), activity);
                        }
                    });
                }
            } else {
                viewHolder.binding.tvMessageOther.setVisibility(View.GONE);
            }

            viewHolder.binding.tvTimeOther.setText(presenter.formatTime(message.getMessageTime()));

            if (message.isDeleted() == AppConstants.YesNo.YES.getValue()) {
                viewHolder.binding.layoutMessageOther.setVisibility(View.GONE);
                viewHolder.binding.tvDeletedOther.setVisibility(View.VISIBLE);
                viewHolder.binding.tvDeletedOther.setText(message.getMessageText().trim());
            } else {
                viewHolder.binding.tvDeletedOther.setVisibility(View.GONE);
                viewHolder.binding.layoutMessageOther.setVisibility(View.VISIBLE);
            }

            ParentMessageDetails msg = message.getParentMessageDetails();

            if (msg != null && CommonExtensions.isNotEmpty(msg.get_messageId()) && message.isDeleted() != AppConstants.YesNo.YES.getValue()) {
                viewHolder.binding.layoutReplyOther.setVisibility(View.VISIBLE);

                if (CommonExtensions.isNotEmpty(msg.getMessageAttachmentUrl())) {
                    viewHolder.binding.ivReplyAttachmentOther.setVisibility(View.VISIBLE);
                    String type = presenter.getMimeType(msg.getMessageAttachmentUrl());
                    viewHolder.binding.ivReplyAttachmentOther.setImageResource(FileUtils.getFileIconForUrl(type));
                } else {
                    viewHolder.binding.ivReplyAttachmentOther.setVisibility(View.GONE);
                }

                if (msg.getSenderUserId().equals(message.getUserId())) {
                    viewHolder.binding.tvReplySenderOther.setText(activity.getString(R.string.reply_you));
                } else {
                    viewHolder.binding.tvReplySenderOther.setText(msg.getSenderUserName());
                }
                viewHolder.binding.tvReplyTextOther.setText(msg.getMessageText());

                viewHolder.binding.layoutReplyOther.setOnClickListener(view -> onSentGroupReplyClicked(position, msg, message, view));
            } else {
                viewHolder.binding.layoutReplyOther.setVisibility(View.GONE);
            }
        }


        if (unreadCount > 0 && unreadIndex - 1 == position) {
            unreadHeaderShown = true;
            viewHolder.binding.tvUnreadCount.setText(activity.getResources().getQuantityString(R.plurals.x_unread_messages, unreadCount, unreadCount));
            viewHolder.binding.tvUnreadCount.setVisibility(View.VISIBLE);
        } else {
            viewHolder.binding.tvUnreadCount.setVisibility(View.GONE);
        }

        viewHolder.binding.tvDate.setText(presenter.formatDateLabel(message.getMessageTime()));

        if (position != messages.size() - 1) {
            MessageV2 nextMessage = messages.get(position + 1);
            String currentKey = presenter.getDayKey(message.getMessageTime());
            String nextKey = presenter.getDayKey(nextMessage.getMessageTime());

            if (currentKey.equals(nextKey)) {
                viewHolder.binding.tvDate.setVisibility(View.GONE);
            } else {
                viewHolder.binding.tvDate.setVisibility(View.VISIBLE);
            }

            if (nextMessage.getUserId() == message.getUserId() && message.getUserId() != currentUserId) {
                if (chatType == AppConstants.ChatType.ONE_2_ONE) {
                    viewHolder.binding.ivAvatar.setVisibility(View.GONE);

                } else {
                    viewHolder.binding.ivAvatar.setVisibility(View.INVISIBLE);

                }
                viewHolder.binding.tvSenderName.setVisibility(View.GONE);
            } else {

                if (chatType == AppConstants.ChatType.ONE_2_ONE) {
                    viewHolder.binding.tvSenderName.setVisibility(View.GONE);
                    viewHolder.binding.ivAvatar.setVisibility(View.GONE);
                } else {
                    viewHolder.binding.tvSenderName.setVisibility(View.VISIBLE);
                    viewHolder.binding.ivAvatar.setVisibility(View.VISIBLE);
                }

            }
        } else {

            if (chatType == AppConstants.ChatType.ONE_2_ONE) {
                viewHolder.binding.tvSenderName.setVisibility(View.GONE);
                viewHolder.binding.ivAvatar.setVisibility(View.GONE);
            } else {
                viewHolder.binding.tvSenderName.setVisibility(View.VISIBLE);
                viewHolder.binding.ivAvatar.setVisibility(View.VISIBLE);
            }
            viewHolder.binding.tvDate.setVisibility(View.VISIBLE);
        }

        ViewUtils.loadAvatar(viewHolder.binding.ivAvatar, message.getUserImageUrl(), message.getUserName());

        if (selectedMessageIds.contains(message.getMessageId())) {
            viewHolder.itemView.setForeground(new ColorDrawable(ResourceUtils.getColor(activity, R.color.colorControlActivated)));
        } else {
            viewHolder.itemView.setForeground(new ColorDrawable(ResourceUtils.getColor(activity, android.R.color.transparent)));
        }
    }

    public MessageV2 getMessageAt(int position) {
        if (messages != null && position >= 0 && position < messages.size()) {
            return messages.get(position);
        }
        return null;
    }

    public final void openDeeplink(DeeplinkModel deeplinkModel, Context context) {
        if (deeplinkModel != null) {
            DeeplinkNavigator.Companion.navigate(context, deeplinkModel, null);
        }
    }

    public void clearSelection() {
        selectedMessageIds.clear();
        notifyDataSetChanged();
    }

    public void setChatType(int chatType) {
        switch (chatType) {
            case 1:
                this.chatType = AppConstants.ChatType.ONE_2_ONE;
                break;
            case 2:
                this.chatType = AppConstants.ChatType.GROUP;
                break;
        }
        notifyDataSetChanged();
    }

    public void addMessageAtTop(MessageV2 message, String type) {
        messages.add(0, message);
        if (!suppressNotify || !type.equals("SOURCE_MESSAGE_RECIEVED"))
            notifyDataSetChanged();
    }

    public void appendMessages(ArrayList<MessageV2> messages) {
        this.messages.addAll(messages);
        notifyDataSetChanged();
    }

    public void setSelectedMessageIds(List<String> selectedMessageIds) {
        this.selectedMessageIds = selectedMessageIds;
        notifyDataSetChanged();
    }

    public boolean suppressNotify = false;


    public void setSuppressNotify(boolean suppress) {
        this.suppressNotify = suppress;
    }

    public void markMessagesDeleted(List<String> deletedMessageIds) {
        if (deletedMessageIds == null || deletedMessageIds.isEmpty() || messages == null || messages.isEmpty()) {
            return;
        }

        for (String deletedId : deletedMessageIds) {
            for (int i = 0; i < messages.size(); i++) {
                if (deletedId.equals(messages.get(i).getMessageId())) {
                    messages.get(i).setDeleted(1); // Mark as deleted
                    messages.get(i).setMessageText(activity.getString(R.string.this_message_was_deleted)); // Show placeholder
                }
            }
        }

        if (deletedMessageIds.size() > 0) {
            notifyDataSetChanged();
        }
    }
}
