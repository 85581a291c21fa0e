/*
 * Holds one shelf book as both a Room row and a Parcelable, so the same object can be stored and
 * passed between screens. Room builds it through the empty constructor and the setters. Android
 * rebuilds it from a Parcel through CREATOR and the protected constructor. That constructor reads
 * the fields in exactly the order writeToParcel wrote them, ending with the chapter list.
 */
package com.welmetor.glreader.db.roomentity;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import java.util.List;

/**
 * A book kept on the local shelf. For a local TXT book isLocal is true and cover holds the path of
 * the TXT file. bookChapterList is stored as one JSON column through BookChapterBeanConverter.
 */
@Entity(tableName = "collbook")
public class CollBookBean implements Parcelable {

    /**
     * Primary key of collbook and NOT NULL in the table. Chapters in bookChapter refer to it
     * through their bookId.
     */
    @PrimaryKey
    @NonNull
    private String _id;
    private String title;
    private String author;
    private String shortIntro;
    private String cover;
    private boolean hasCp;
    private int latelyFollower;
    private double retentionRatio;
    private String updated;
    private String lastRead;
    private int chaptersCount;
    private String lastChapter;
    private boolean isUpdate;
    private boolean isLocal;
    private List<BookChapterBean> bookChapterList;

    public CollBookBean() {
    }

    @Ignore
    @SuppressWarnings("unchecked")
    protected CollBookBean(Parcel in) {
        // Each read must match writeToParcel field for field. Adding, dropping or reordering a
        // field on one side only shifts every later read, e.g. reading title first would put the
        // id into title.
        _id = in.readString();
        title = in.readString();
        author = in.readString();
        shortIntro = in.readString();
        cover = in.readString();
        // A boolean travels as one byte, 1 for true and 0 for false. Any non-zero byte reads back
        // as true.
        hasCp = in.readByte() != 0;
        latelyFollower = in.readInt();
        retentionRatio = in.readDouble();
        updated = in.readString();
        lastRead = in.readString();
        chaptersCount = in.readInt();
        lastChapter = in.readString();
        isUpdate = in.readByte() != 0;
        isLocal = in.readByte() != 0;
        // BookChapterBean is Serializable, so the list travels item by item through readValue.
        bookChapterList = in.readArrayList(BookChapterBean.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(_id);
        dest.writeString(title);
        dest.writeString(author);
        dest.writeString(shortIntro);
        dest.writeString(cover);
        dest.writeByte((byte) (hasCp ? 1 : 0));
        dest.writeInt(latelyFollower);
        dest.writeDouble(retentionRatio);
        dest.writeString(updated);
        dest.writeString(lastRead);
        dest.writeInt(chaptersCount);
        dest.writeString(lastChapter);
        dest.writeByte((byte) (isUpdate ? 1 : 0));
        dest.writeByte((byte) (isLocal ? 1 : 0));
        // writeList writes the size, then each item through writeValue. A null list is written as
        // size -1 and reads back as null; an empty list reads back empty.
        dest.writeList(bookChapterList);
    }

    @Override
    public int describeContents() {
        // 0 because nothing written here holds a file descriptor.
        return 0;
    }

    /**
     * Android finds this field by its name when unparcelling, so it has to stay public, static and
     * called CREATOR.
     */
    public static final Creator<CollBookBean> CREATOR = new Creator<CollBookBean>() {
        @Override
        public CollBookBean createFromParcel(Parcel in) {
            return new CollBookBean(in);
        }

        @Override
        public CollBookBean[] newArray(int size) {
            // Gives an array of the requested size filled with nulls, for Parcelable arrays.
            return new CollBookBean[size];
        }
    };

    @NonNull
    public String get_id() {
        return _id;
    }

    public void set_id(@NonNull String _id) {
        this._id = _id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getShortIntro() {
        return shortIntro;
    }

    public void setShortIntro(String shortIntro) {
        this.shortIntro = shortIntro;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public boolean isHasCp() {
        return hasCp;
    }

    public void setHasCp(boolean hasCp) {
        this.hasCp = hasCp;
    }

    public int getLatelyFollower() {
        return latelyFollower;
    }

    public void setLatelyFollower(int latelyFollower) {
        this.latelyFollower = latelyFollower;
    }

    public double getRetentionRatio() {
        return retentionRatio;
    }

    public void setRetentionRatio(double retentionRatio) {
        this.retentionRatio = retentionRatio;
    }

    public String getUpdated() {
        return updated;
    }

    public void setUpdated(String updated) {
        this.updated = updated;
    }

    public String getLastRead() {
        return lastRead;
    }

    public void setLastRead(String lastRead) {
        this.lastRead = lastRead;
    }

    public int getChaptersCount() {
        return chaptersCount;
    }

    public void setChaptersCount(int chaptersCount) {
        this.chaptersCount = chaptersCount;
    }

    public String getLastChapter() {
        return lastChapter;
    }

    public void setLastChapter(String lastChapter) {
        this.lastChapter = lastChapter;
    }

    public boolean isUpdate() {
        return isUpdate;
    }

    public void setUpdate(boolean update) {
        isUpdate = update;
    }

    public boolean isLocal() {
        return isLocal;
    }

    public void setLocal(boolean local) {
        isLocal = local;
    }

    public List<BookChapterBean> getBookChapterList() {
        // Returns the held list itself, so changes a caller makes to it show up in this bean and
        // in what writeToParcel writes next.
        return bookChapterList;
    }

    public void setBookChapterList(List<BookChapterBean> bookChapterList) {
        this.bookChapterList = bookChapterList;
    }

    /**
     * Same as setBookChapterList: the chapters read back from the bookChapter table.
     */
    public void setBookChapters(List<BookChapterBean> bookChapters) {
        this.bookChapterList = bookChapters;
    }
}
