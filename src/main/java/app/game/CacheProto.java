/*
 * Defines six protobuf-lite message classes that are hand-written in the generated style:
 * Dimensions, Segment, Ranking, CacheControl, Profile and Item.ItemBuilder. Profile nests the
 * other five in its fields. Bytes come in through each class's PARSER, which calls a private
 * stream constructor. That constructor reads tag after tag, fills fields, sets presence bits, and
 * copies any tag it does not recognize into unknownFields. Messages are built through a Builder:
 * setters or mergeFrom fill it, then buildPartial copies its state into a new message. writeTo and
 * getSerializedSize turn a message back into bytes. Each class keeps one default instance, created
 * in its static block, and the bit layout in a builder's bitField0_ does not always match the one
 * in its message.
 */
package app.game;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.LazyStringArrayList;
import com.google.protobuf.LazyStringList;
import com.google.protobuf.MessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.UnmodifiableLazyStringList;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class CacheProto {

	public interface DimensionsOrBuilder extends MessageLiteOrBuilder {
	}

	/**
	 * Message with two int32 values: width is field 1 and height is field 2. Presence bits 0x1 and
	 * 0x2 record which of them were set. isInitialized, and so build, fails unless both bits are
	 * set. Profile keeps a list of these at field 3, and its own isInitialized checks each one.
	 */
	public static final class Dimensions extends GeneratedMessageLite
			implements DimensionsOrBuilder {
		// Use Dimensions.newBuilder() to construct.
		private Dimensions(GeneratedMessageLite.Builder builder) {
			// The builder passes its field values through buildPartial. Here the unknown bytes it
			// collected are taken over as well, so writeTo can write them back out.
			super(builder);
			this.unknownFields = builder.getUnknownFields();
		}
		/**
		 * Used only for the default instance. unknownFields is set to ByteString.EMPTY, and the fields are
		 * filled later by initFields.
		 */
		private Dimensions(boolean noInit) {
			this.unknownFields = ByteString.EMPTY;
		}

		private static volatile Descriptors.Descriptor descriptor = null;
		/**
		 * One shared empty instance, filled by the static block at the end of the class. The
		 * builder's mergeFrom compares against it by identity to skip merging a message that holds
		 * nothing.
		 */
		private static final Dimensions defaultInstance;
		public static Dimensions getDefaultInstance() {
			return defaultInstance;
		}

		public Dimensions getDefaultInstanceForType() {
			return defaultInstance;
		}

		@Override
		public MessageLite.Builder newBuilderForType() {
			return newBuilderInstance();
		}

		private final ByteString unknownFields;
		/**
		 * Parsing constructor. It reads tags until tag 0 (input exhausted) or until
		 * parseUnknownField returns false. Recognized tags fill fields and set their presence
		 * bits. Every other tag is copied, with its payload, into a byte buffer that becomes
		 * unknownFields once parsing ends.
		 */
		private Dimensions(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
				throws InvalidProtocolBufferException {
			// Sets the defaults first, so a field that never appears in the input reads as 0.
			initFields();
			ByteString.Output unknownFields =
					ByteString.newOutput();
			CodedOutputStream output = CodedOutputStream.newInstance(unknownFields);
			try {
				boolean done = false;
				while (!done) {
					// A tag packs the field number and the wire type as number << 3 | type.
					// readTag returns 0 at the end of the input, which ends the loop through case
					// 0.
					int tag = input.readTag();
					switch (tag) {
					case 0:
						done = true;
						break;
					default: {
						// Unrecognized tags are written to output together with their payloads. A
						// false return ends the loop in the same way tag 0 does.
						if (!parseUnknownField(input, output, extensionRegistry, tag)) {
							done = true;
						}
						break;
					}
					// Tag 8 is field 1 with wire type 0 (varint): 1 << 3 | 0. Tag 16 is field 2 in
					// the same way. If a field is repeated in the input, the later value
					// overwrites the earlier one and the presence bit just stays set.
					case 8: {
						bitField0_ |= 0x00000001;
						width_ = input.readInt32();
						break;
					}
					case 16: {
						bitField0_ |= 0x00000002;
						height_ = input.readInt32();
						break;
					}
					}
				}
			} catch (InvalidProtocolBufferException e) {
				// The exception carries this partly filled message, so a builder's mergeFrom can
				// still merge the fields read before the error.
				throw e.setUnfinishedMessage(this);
			} catch (IOException e) {
				// Any other I/O failure is rewrapped as InvalidProtocolBufferException with the
				// same message and the same partial result.
				throw new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this);
			} finally {
				try {
					// CodedOutputStream buffers internally. Flushing moves the buffered unknown
					// bytes into the ByteString.Output before they are captured below.
					output.flush();
				} catch (IOException e) {
				} finally {
					// This sits in the inner finally, so unknownFields is assigned even when flush
					// throws.
					this.unknownFields = unknownFields.toByteString();
				}
				makeExtensionsImmutable();
			}
		}

		/**
		 * Entry point for decoding. parsePartialFrom does not call isInitialized, so a message
		 * missing width or height comes back as it is. The library's AbstractParser.parseFrom
		 * variants do check it and throw.
		 */
		public static Parser<Dimensions> PARSER =
				new AbstractParser<Dimensions>() {
					public Dimensions parsePartialFrom(
							CodedInputStream input,
							ExtensionRegistryLite extensionRegistry)
									throws InvalidProtocolBufferException {
						return new Dimensions(input, extensionRegistry);
					}
				};

		@Override
		public Parser<Dimensions> getParserForType() {
			return PARSER;
		}

		/**
		 * Presence bits: 0x1 for width, 0x2 for height. An unset field reads as 0, so hasWidth and
		 * hasHeight are the only way to tell "absent" from an explicit 0.
		 */
		private int bitField0_;
		private int width_;
		public boolean hasWidth() {
			return ((bitField0_ & 0x00000001) == 0x00000001);
		}
		public int getWidth() {
			return width_;
		}

		private int height_;
		public boolean hasHeight() {
			return ((bitField0_ & 0x00000002) == 0x00000002);
		}
		public int getHeight() {
			return height_;
		}

		private void initFields() {
			width_ = 0;
			height_ = 0;
		}
		/**
		 * Cache for isInitialized: -1 means not computed yet, 0 means false, 1 means true. The
		 * message's fields are not changed after buildPartial returns or the parsing constructor
		 * ends, so the first answer stays valid.
		 */
		private byte memoizedIsInitialized = -1;
		@Override
		public final boolean isInitialized() {
			byte isInitialized = memoizedIsInitialized;
			if (isInitialized != -1) return isInitialized == 1;

			// For example, a message parsed from only tag 16 has height but not width, so it
			// reports false and caches 0.
			if (!hasWidth()) {
				memoizedIsInitialized = 0;
				return false;
			}
			if (!hasHeight()) {
				memoizedIsInitialized = 0;
				return false;
			}
			memoizedIsInitialized = 1;
			return true;
		}

		/**
		 * -1 means the size has not been computed yet. The first call to getSerializedSize fills
		 * it in.
		 */
		private int memoizedSize = -1;

		@Override
		public void writeTo(CodedOutputStream output) throws IOException {
			// Called so the size is computed and cached before any writing. The return value is
			// not used here.
			getSerializedSize();
			// Fields are written in field-number order, and only when their presence bit is set.
			// An explicit 0 is written once set, while an unset 0 is not written.
			if (hasWidth()) {
				output.writeInt32(1, width_);
			}
			if (hasHeight()) {
				output.writeInt32(2, height_);
			}
			// The unknown bytes go last, unchanged, so data from tags this class does not know
			// survives a parse followed by a write.
			output.writeRawBytes(unknownFields);
		}

		@Override
		public int getSerializedSize() {
			// Returns the cached value after the first call. For example, width 3 and height 5
			// cost 2 + 2 = 4 bytes, one tag byte and one varint byte each. A negative int32 takes
			// 10 varint bytes, so width -1 alone costs 11.
			if (memoizedSize != -1) {
				return memoizedSize;
			}
			int size = 0;
			if (hasWidth()) {
				size += CodedOutputStream.computeInt32Size(1, width_);
			}
			if (hasHeight()) {
				size += CodedOutputStream.computeInt32Size(2, height_);
			}
			size += unknownFields.size();
			memoizedSize = size;
			return size;
		}

		@Override
		public boolean equals(final Object obj) {
			if (obj == this) {
				return true;
			}
			if (!(obj instanceof Dimensions)) {
				// Objects that are not Dimensions are handed to the superclass comparison.
				return super.equals(obj);
			}
			Dimensions other = (Dimensions) obj;

			boolean result = true;
			// Presence must match before values are compared. So a message with width set to 0
			// differs from one where width was never set, even though getWidth returns 0 for both.
			result = result && (hasWidth() == other.hasWidth());
			if (hasWidth()) {
				result = result && (getWidth()
						== other.getWidth());
			}
			result = result && (hasHeight() == other.hasHeight());
			if (hasHeight()) {
				result = result && (getHeight()
						== other.getHeight());
			}
			return result;
		}

		@Override
		public int hashCode() {
			// memoizedHashCode is inherited, and 0 marks "not computed yet". A hash that happens
			// to come out as 0 is therefore recomputed on every call.
			if (memoizedHashCode != 0) {
				return memoizedHashCode;
			}
			// Each present field mixes in its field number with factor 37 and its value with
			// factor 53. This way the same number stored as width or as height changes the hash
			// differently. The unknown bytes are mixed in last with factor 29.
			int hash = 41;
			hash = (19 * hash) + Dimensions.class.hashCode();
			if (hasWidth()) {
				hash = (37 * hash) + 1;
				hash = (53 * hash) + getWidth();
			}
			if (hasHeight()) {
				hash = (37 * hash) + 2;
				hash = (53 * hash) + getHeight();
			}
			hash = (29 * hash) + unknownFields.hashCode();
			memoizedHashCode = hash;
			return hash;
		}

		/**
		 * Normal way to build: newBuilder, then the setters, then build (which checks both fields)
		 * or buildPartial (which does not).
		 */
		public static Dimensions.Builder newBuilder() {
			return Dimensions.Builder.create();
		}
		public Dimensions.Builder newBuilderInstance() {
			return newBuilder();
		}

		/**
		 * Starts from an empty builder and merges in the prototype's set fields and unknown bytes.
		 */
		public static Dimensions.Builder newBuilder(Dimensions prototype) {
			return newBuilder().mergeFrom(prototype);
		}
		public Dimensions.Builder toBuilder() {
			return newBuilder(this);
		}

		/**
		 * The builder uses the same bit layout as the message (0x1 width, 0x2 height), so
		 * buildPartial can copy each bit across unchanged.
		 */
		public static final class Builder extends GeneratedMessageLite.Builder<Dimensions, Builder>
				implements DimensionsOrBuilder {

			private int bitField0_;
			private int width_;

			private int height_;

			@Override
			public Builder clone() {
				// Builds a partial message from the current state and merges it into a new
				// builder. Later changes to either builder do not affect the other.
				return cloneBuilder();
			}

			private Builder() {
				maybeForceBuilderInitialization();
			}

			// No nested builders need eager creation.
			private void maybeForceBuilderInitialization() {
			}

			private static Dimensions.Builder create() {
				return new Dimensions.Builder();
			}

			public Builder cloneBuilder() {
				return create().mergeFrom(buildPartial());
			}

			public Dimensions getDefaultInstanceForType() {
				return Dimensions.getDefaultInstance();
			}

			/**
			 * Throws the library's uninitialized-message exception when width or height was never
			 * set. For example, newBuilder().setWidth(3).build() throws because height is missing.
			 */
			public Dimensions build() {
				Dimensions result = buildPartial();
				if (!result.isInitialized()) {
					throw newUninitializedMessageException(result);
				}
				return result;
			}

			/**
			 * Values are copied even when unset, in which case they hold 0. Only the copied
			 * presence bits decide what has*() and writeTo see.
			 */
			public Dimensions buildPartial() {
				Dimensions result = new Dimensions(this);
				int from_bitField0_ = bitField0_;
				int to_bitField0_ = 0;
				if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
					to_bitField0_ |= 0x00000001;
				}
				result.width_ = width_;
				if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
					to_bitField0_ |= 0x00000002;
				}
				result.height_ = height_;
				result.bitField0_ = to_bitField0_;
				return result;
			}

			public Dimensions.Builder mergeFrom(Dimensions other) {
				// The default instance has no field set, so merging it would change nothing.
				if (other == Dimensions.getDefaultInstance()) {
					return this;
				}
				// Only fields that are present in other overwrite this builder. Fields unset in
				// other leave the current values alone.
				if (other.hasWidth()) {
					setWidth(other.getWidth());
				}
				if (other.hasHeight()) {
					setHeight(other.getHeight());
				}
				// Unknown bytes are appended rather than replaced, so the built message carries
				// both sets, this builder's first.
				setUnknownFields(getUnknownFields().concat(other.unknownFields));
				return this;
			}

			@Override
			public final boolean isInitialized() {
				if (!hasWidth()) {

					return false;
				}
				if (!hasHeight()) {

					return false;
				}
				return true;
			}

			public Dimensions.Builder mergeFrom(
					CodedInputStream input,
					ExtensionRegistryLite extensionRegistry)
							throws InvalidProtocolBufferException {
				Dimensions parsedMessage = null;
				try {
					// Parses one whole message from the input and merges it into this builder
					// through mergeFrom(Dimensions).
					parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
				} catch (InvalidProtocolBufferException e) {
					// On a parse error, the partial message attached to the exception is still
					// merged in the finally block before the exception propagates. The builder
					// keeps whatever was read before the failure.
					parsedMessage = (Dimensions) e.getUnfinishedMessage();
					throw e;
				} finally {
					// parsedMessage is null only when the exception carried no partial message.
					if (parsedMessage != null) {
						mergeFrom(parsedMessage);
					}
				}
				return this;
			}

			public boolean hasWidth() {
				return ((bitField0_ & 0x00000001) == 0x00000001);
			}
			/**
			 * Sets the presence bit even for 0, so the value is written and counts toward
			 * isInitialized.
			 */
			public Dimensions.Builder setWidth(int value) {
				bitField0_ |= 0x00000001;
				width_ = value;

				return this;
			}

			public boolean hasHeight() {
				return ((bitField0_ & 0x00000002) == 0x00000002);
			}
			public Dimensions.Builder setHeight(int value) {
				bitField0_ |= 0x00000002;
				height_ = value;

				return this;
			}
		}

		static {
			// The noInit constructor sets only unknownFields, and initFields then fills the
			// defaults. This runs once when the class is loaded, so getDefaultInstance never
			// returns a half-built object.
			defaultInstance = new Dimensions(true);
			defaultInstance.initFields();
		}
	}

	public interface SegmentOrBuilder extends MessageLiteOrBuilder {
	}

	/**
	 * Message with a repeated int32 id (field 3), start (field 2), end (field 4), excluded (field
	 * 6) and optional (field 1). Only start must be present for isInitialized. Profile keeps three
	 * separate lists of these, at fields 4, 5 and 6.
	 */
	public static final class Segment extends GeneratedMessageLite
			implements SegmentOrBuilder {
		// Use Segment.newBuilder() to construct.
		private Segment(GeneratedMessageLite.Builder builder) {
			super(builder);
			this.unknownFields = builder.getUnknownFields();
		}
		private Segment(boolean noInit) {
			this.unknownFields = ByteString.EMPTY;
		}

		private static volatile Descriptors.Descriptor descriptor = null;
		private static final Segment defaultInstance;
		public static Segment getDefaultInstance() {
			return defaultInstance;
		}

		public Segment getDefaultInstanceForType() {
			return defaultInstance;
		}

		@Override
		public MessageLite.Builder newBuilderForType() {
			return newBuilderInstance();
		}

		private final ByteString unknownFields;
		private Segment(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
				throws InvalidProtocolBufferException {
			initFields();
			// Local bits marking which lists this parse has replaced with its own ArrayList; 0x1
			// is the id list. They are kept apart from bitField0_, which records only the presence
			// of single-valued fields.
			int mutable_bitField0_ = 0;
			ByteString.Output unknownFields =
					ByteString.newOutput();
			CodedOutputStream output = CodedOutputStream.newInstance(unknownFields);
			try {
				boolean done = false;
				while (!done) {
					int tag = input.readTag();
					switch (tag) {
					case 0:
						done = true;
						break;
					default: {
						if (!parseUnknownField(input, output, extensionRegistry, tag)) {
							done = true;
						}
						break;
					}
					case 8: {
						// Tag 8 is field 1 (varint), the optional flag. Its presence bit is 0x8,
						// even though it is the first field in the input.
						bitField0_ |= 0x00000008;
						optional_ = input.readBool();
						break;
					}
					case 16: {
						bitField0_ |= 0x00000001;
						start_ = input.readInt32();
						break;
					}
					case 24: {
						// Unpacked form of field 3, tag 24 = 3 << 3 | 0, with one value per tag.
						// The first value replaces the shared empty list with a new ArrayList.
						if (!((mutable_bitField0_ & 0x00000001) == 0x00000001)) {
							id_ = new ArrayList<Integer>();
							mutable_bitField0_ |= 0x00000001;
						}
						id_.add(input.readInt32());
						break;
					}
					// Packed form of field 3, tag 26 = 3 << 3 | 2: a byte length followed by
					// varints placed back to back. Both forms append to the same list, so tag 24
					// with value 7 followed by a packed block holding 8 and 9 gives [7, 8, 9].
					case 26: {
						int length = input.readRawVarint32();
						// pushLimit makes reads stop at the block's length, so the inner loop ends
						// where the block ends. popLimit then restores the outer limit for the
						// tags that follow.
						int limit = input.pushLimit(length);
						// An empty packed block keeps the shared empty list and allocates nothing.
						if (!((mutable_bitField0_ & 0x00000001) == 0x00000001) && input.getBytesUntilLimit() > 0) {
							id_ = new ArrayList<Integer>();
							mutable_bitField0_ |= 0x00000001;
						}
						while (input.getBytesUntilLimit() > 0) {
							id_.add(input.readInt32());
						}
						input.popLimit(limit);
						break;
					}
					case 32: {
						bitField0_ |= 0x00000002;
						end_ = input.readInt32();
						break;
					}
					case 48: {
						bitField0_ |= 0x00000004;
						excluded_ = input.readBool();
						break;
					}
					}
				}
			} catch (InvalidProtocolBufferException e) {
				throw e.setUnfinishedMessage(this);
			} catch (IOException e) {
				throw new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this);
			} finally {
				// The list is made read-only only if this parse created it. The default
				// Collections.emptyList() is already immutable.
				if (((mutable_bitField0_ & 0x00000001) == 0x00000001)) {
					id_ = Collections.unmodifiableList(id_);
				}
				try {
					output.flush();
				} catch (IOException e) {
				} finally {
					this.unknownFields = unknownFields.toByteString();
				}
				makeExtensionsImmutable();
			}
		}

		public static Parser<Segment> PARSER =
				new AbstractParser<Segment>() {
					public Segment parsePartialFrom(
							CodedInputStream input,
							ExtensionRegistryLite extensionRegistry)
									throws InvalidProtocolBufferException {
						return new Segment(input, extensionRegistry);
					}
				};

		@Override
		public Parser<Segment> getParserForType() {
			return PARSER;
		}

		/**
		 * Message presence bits: 0x1 for start, 0x2 for end, 0x4 for excluded, 0x8 for optional.
		 * The builder uses a different layout, which buildPartial translates.
		 */
		private int bitField0_;
		/**
		 * Holds Collections.emptyList() when no id was read. After parsing or building it holds a
		 * read-only list. getIdList returns this same object.
		 */
		private List<Integer> id_;
		public List<Integer>
		getIdList() {
			return id_;
		}
		public int getIdCount() {
			return id_.size();
		}

		private int start_;
		public boolean hasStart() {
			return ((bitField0_ & 0x00000001) == 0x00000001);
		}
		public int getStart() {
			return start_;
		}

		private int end_;
		public boolean hasEnd() {
			return ((bitField0_ & 0x00000002) == 0x00000002);
		}
		public int getEnd() {
			return end_;
		}

		private boolean excluded_;
		/**
		 * Returns false both when excluded is unset and when it is set to false. hasExcluded tells
		 * the two apart.
		 */
		public boolean isExcluded() {
			return excluded_;
		}

		public boolean hasExcluded() {
			return ((bitField0_ & 0x00000004) == 0x00000004);
		}

		private boolean optional_;
		public boolean hasOptional() {
			return ((bitField0_ & 0x00000008) == 0x00000008);
		}
		public boolean isOptional() {
			return optional_;
		}

		private void initFields() {
			id_ = Collections.emptyList();
			start_ = 0;
			end_ = 0;
			excluded_ = false;
			optional_ = false;
		}
		private byte memoizedIsInitialized = -1;
		@Override
		public final boolean isInitialized() {
			byte isInitialized = memoizedIsInitialized;
			if (isInitialized != -1) return isInitialized == 1;

			// Only start is checked. end, excluded, optional and the id list may all be missing.
			if (!hasStart()) {
				memoizedIsInitialized = 0;
				return false;
			}
			memoizedIsInitialized = 1;
			return true;
		}

		private int memoizedSize = -1;

		@Override
		public void writeTo(CodedOutputStream output) throws IOException {
			getSerializedSize();
			// Output follows field-number order: optional (1), start (2), ids (3), end (4),
			// excluded (6).
			if (((bitField0_ & 0x00000008) == 0x00000008)) {
				output.writeBool(1, optional_);
			}
			if (((bitField0_ & 0x00000001) == 0x00000001)) {
				output.writeInt32(2, start_);
			}
			// Ids are always written unpacked, with one tag per value, even when they arrived
			// packed. For example, [7, 300] becomes tag 24 and 7, then tag 24 and 300, where 300
			// takes two varint bytes.
			for (int id : id_) {
				output.writeInt32(3, id);
			}
			if (((bitField0_ & 0x00000002) == 0x00000002)) {
				output.writeInt32(4, end_);
			}
			if (((bitField0_ & 0x00000004) == 0x00000004)) {
				output.writeBool(6, excluded_);
			}
			output.writeRawBytes(unknownFields);
		}

		@Override
		public int getSerializedSize() {
			if (memoizedSize != -1) {
				return memoizedSize;
			}
			int size = 0;
			// Mirrors writeTo term by term. For example, start 1 and ids [7, 300] give 2 + 2 + 3 =
			// 7 bytes. A present bool costs 2 bytes.
			if (((bitField0_ & 0x00000008) == 0x00000008)) {
				size += CodedOutputStream.computeBoolSize(1, optional_);
			}
			if (((bitField0_ & 0x00000001) == 0x00000001)) {
				size += CodedOutputStream.computeInt32Size(2, start_);
			}
			for (int id : id_) {
				size += CodedOutputStream.computeInt32Size(3, id);
			}
			if (((bitField0_ & 0x00000002) == 0x00000002)) {
				size += CodedOutputStream.computeInt32Size(4, end_);
			}
			if (((bitField0_ & 0x00000004) == 0x00000004)) {
				size += CodedOutputStream.computeBoolSize(6, excluded_);
			}
			size += unknownFields.size();
			memoizedSize = size;
			return size;
		}

		@Override
		public boolean equals(final Object obj) {
			if (obj == this) {
				return true;
			}
			if (!(obj instanceof Segment)) {
				return super.equals(obj);
			}
			Segment other = (Segment) obj;

			boolean result = true;
			// Lists are compared element by element in order, so [1, 2] and [2, 1] differ. The
			// list has no presence bit, so an empty list counts the same as none.
			result = result && getIdList()
					.equals(other.getIdList());
			result = result && (hasStart() == other.hasStart());
			if (hasStart()) {
				result = result && (getStart()
						== other.getStart());
			}
			result = result && (hasEnd() == other.hasEnd());
			if (hasEnd()) {
				result = result && (getEnd()
						== other.getEnd());
			}
			result = result && (hasExcluded() == other.hasExcluded());
			if (hasExcluded()) {
				result = result && (isExcluded()
						== other.isExcluded());
			}
			result = result && (hasOptional() == other.hasOptional());
			if (hasOptional()) {
				result = result && (isOptional()
						== other.isOptional());
			}
			return result;
		}

		@Override
		public int hashCode() {
			if (memoizedHashCode != 0) {
				return memoizedHashCode;
			}
			int hash = 41;
			hash = (19 * hash) + Segment.class.hashCode();
			// The id list is mixed in only when it is non-empty, with its field number 3, before
			// start even though start is field 2. The order is fixed, so equal lists and fields
			// still give equal hashes.
			if (getIdCount() > 0) {
				hash = (37 * hash) + 3;
				hash = (53 * hash) + getIdList().hashCode();
			}
			if (hasStart()) {
				hash = (37 * hash) + 2;
				hash = (53 * hash) + getStart();
			}
			if (hasEnd()) {
				hash = (37 * hash) + 4;
				hash = (53 * hash) + getEnd();
			}
			if (hasExcluded()) {
				hash = (37 * hash) + 6;
				hash = (53 * hash) + Internal.hashBoolean(
						isExcluded());
			}
			if (hasOptional()) {
				hash = (37 * hash) + 1;
				hash = (53 * hash) + Internal.hashBoolean(
						isOptional());
			}
			hash = (29 * hash) + unknownFields.hashCode();
			memoizedHashCode = hash;
			return hash;
		}

		public static Segment.Builder newBuilder() {
			return Segment.Builder.create();
		}
		public Segment.Builder newBuilderInstance() {
			return newBuilder();
		}

		public static Segment.Builder newBuilder(Segment prototype) {
			return newBuilder().mergeFrom(prototype);
		}
		public Segment.Builder toBuilder() {
			return newBuilder(this);
		}

		public static final class Builder extends GeneratedMessageLite.Builder<Segment, Builder>
				implements SegmentOrBuilder {

			/**
			 * Builder bits: 0x1 means id_ is this builder's own mutable ArrayList, 0x2 start, 0x4
			 * end, 0x8 excluded, 0x10 optional. buildPartial shifts the last four bits down one
			 * place to match the message layout.
			 */
			private int bitField0_;
			private List<Integer> id_ = Collections.emptyList();

			/**
			 * Copy-on-write. id_ may be the shared empty list or a list taken over from another
			 * message, and either one is unmodifiable. The first append therefore copies it into
			 * an ArrayList owned by this builder.
			 */
			private void ensureIdIsMutable() {
				if (!((bitField0_ & 0x00000001) == 0x00000001)) {
					id_ = new ArrayList<Integer>(id_);
					bitField0_ |= 0x00000001;
				}
			}
			private int start_;

			private int end_;

			private boolean excluded_;

			private boolean optional_;

			@Override
			public Builder clone() {
				return cloneBuilder();
			}

			private Builder() {
				maybeForceBuilderInitialization();
			}

			// No nested builders need eager creation.
			private void maybeForceBuilderInitialization() {
			}

			private static Segment.Builder create() {
				return new Segment.Builder();
			}

			public Builder cloneBuilder() {
				return create().mergeFrom(buildPartial());
			}

			public Segment getDefaultInstanceForType() {
				return Segment.getDefaultInstance();
			}

			public Segment build() {
				Segment result = buildPartial();
				if (!result.isInitialized()) {
					throw newUninitializedMessageException(result);
				}
				return result;
			}

			public Segment buildPartial() {
				Segment result = new Segment(this);
				int from_bitField0_ = bitField0_;
				int to_bitField0_ = 0;
				// Makes the builder's list read-only and clears its bit. The message and the
				// builder then share that read-only list, and any later append in the builder
				// copies it first, so the built message does not change.
				if (((bitField0_ & 0x00000001) == 0x00000001)) {
					id_ = Collections.unmodifiableList(id_);
					bitField0_ = (bitField0_ & ~0x00000001);
				}
				result.id_ = id_;
				// Builder bit 0x2 (start) becomes message bit 0x1. For example, builder bits 0x12
				// (start and optional set) become message bits 0x9.
				if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
					to_bitField0_ |= 0x00000001;
				}
				result.start_ = start_;
				if (((from_bitField0_ & 0x00000004) == 0x00000004)) {
					to_bitField0_ |= 0x00000002;
				}
				result.end_ = end_;
				if (((from_bitField0_ & 0x00000008) == 0x00000008)) {
					to_bitField0_ |= 0x00000004;
				}
				result.excluded_ = excluded_;
				if (((from_bitField0_ & 0x00000010) == 0x00000010)) {
					to_bitField0_ |= 0x00000008;
				}
				result.optional_ = optional_;
				result.bitField0_ = to_bitField0_;
				return result;
			}

			public Segment.Builder mergeFrom(Segment other) {
				if (other == Segment.getDefaultInstance()) {
					return this;
				}
				// If other's list is empty, nothing happens. If this builder's list is empty, it
				// takes other's list object as it is and clears its own bit, so nothing is copied
				// until the next append. Otherwise it copies if needed and appends: [1] merged
				// with [2, 3] gives [1, 2, 3].
				if (!other.id_.isEmpty()) {
					if (id_.isEmpty()) {
						id_ = other.id_;
						bitField0_ = (bitField0_ & ~0x00000001);
					} else {
						ensureIdIsMutable();
						id_.addAll(other.id_);
					}

				}
				// Single-valued fields present in other overwrite the builder's values through the
				// setters, which set the builder-layout bits.
				if (other.hasStart()) {
					setStart(other.getStart());
				}
				if (other.hasEnd()) {
					setEnd(other.getEnd());
				}
				if (other.hasExcluded()) {
					setExcluded(other.isExcluded());
				}
				if (other.hasOptional()) {
					setOptional(other.isOptional());
				}
				setUnknownFields(getUnknownFields().concat(other.unknownFields));
				return this;
			}

			@Override
			public final boolean isInitialized() {
				// Mirrors the message check: only start is required.
				if (!hasStart()) {

					return false;
				}
				return true;
			}

			public Segment.Builder mergeFrom(
					CodedInputStream input,
					ExtensionRegistryLite extensionRegistry)
							throws InvalidProtocolBufferException {
				Segment parsedMessage = null;
				try {
					parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
				} catch (InvalidProtocolBufferException e) {
					parsedMessage = (Segment) e.getUnfinishedMessage();
					throw e;
				} finally {
					if (parsedMessage != null) {
						mergeFrom(parsedMessage);
					}
				}
				return this;
			}

			/**
			 * In the builder, start's bit is 0x2, not the 0x1 it has in the message.
			 */
			public boolean hasStart() {
				return ((bitField0_ & 0x00000002) == 0x00000002);
			}
			public Segment.Builder setStart(int value) {
				bitField0_ |= 0x00000002;
				start_ = value;

				return this;
			}

			public Segment.Builder setEnd(int value) {
				bitField0_ |= 0x00000004;
				end_ = value;

				return this;
			}

			public Segment.Builder setExcluded(boolean value) {
				bitField0_ |= 0x00000008;
				excluded_ = value;

				return this;
			}

			public Segment.Builder setOptional(boolean value) {
				bitField0_ |= 0x00000010;
				optional_ = value;

				return this;
			}
		}

		static {
			defaultInstance = new Segment(true);
			defaultInstance.initFields();
		}
	}

	public interface RankingOrBuilder extends MessageLiteOrBuilder {
	}

	/**
	 * Message made of ten repeated int32 lists, fields 1 to 10, with no single-valued fields and
	 * nothing required, so isInitialized is always true. Profile keeps a list of these at field 7.
	 */
	public static final class Ranking extends GeneratedMessageLite
			implements RankingOrBuilder {
		// Use Ranking.newBuilder() to construct.
		private Ranking(GeneratedMessageLite.Builder builder) {
			super(builder);
			this.unknownFields = builder.getUnknownFields();
		}
		private Ranking(boolean noInit) {
			this.unknownFields = ByteString.EMPTY;
		}

		private static volatile Descriptors.Descriptor descriptor = null;
		private static final Ranking defaultInstance;
		public static Ranking getDefaultInstance() {
			return defaultInstance;
		}

		public Ranking getDefaultInstanceForType() {
			return defaultInstance;
		}

		@Override
		public MessageLite.Builder newBuilderForType() {
			return newBuilderInstance();
		}

		private final ByteString unknownFields;
		private Ranking(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
				throws InvalidProtocolBufferException {
			initFields();
			// One bit per list, from 0x1 for position (field 1) up to 0x200 for timestamp (field
			// 10). A bit is set when this parse creates that list.
			int mutable_bitField0_ = 0;
			ByteString.Output unknownFields =
					ByteString.newOutput();
			CodedOutputStream output = CodedOutputStream.newInstance(unknownFields);
			try {
				boolean done = false;
				while (!done) {
					int tag = input.readTag();
					switch (tag) {
					case 0:
						done = true;
						break;
					default: {
						if (!parseUnknownField(input, output, extensionRegistry, tag)) {
							done = true;
						}
						break;
					}
					// Each field N has an unpacked case, tag N << 3 | 0, and a packed case, tag N
					// << 3 | 2. Position uses 8 and 10, score 16 and 18, and so on up to timestamp
					// with 80 and 82. Both cases append to the same list.
					case 8: {
						if (!((mutable_bitField0_ & 0x00000001) == 0x00000001)) {
							position_ = new ArrayList<Integer>();
							mutable_bitField0_ |= 0x00000001;
						}
						position_.add(input.readInt32());
						break;
					}
					case 10: {
						int length = input.readRawVarint32();
						int limit = input.pushLimit(length);
						// Inside the limit set by pushLimit, an empty packed block allocates
						// nothing and keeps the shared empty list.
						if (!((mutable_bitField0_ & 0x00000001) == 0x00000001) && input.getBytesUntilLimit() > 0) {
							position_ = new ArrayList<Integer>();
							mutable_bitField0_ |= 0x00000001;
						}
						while (input.getBytesUntilLimit() > 0) {
							position_.add(input.readInt32());
						}
						input.popLimit(limit);
						break;
					}
					case 16: {
						if (!((mutable_bitField0_ & 0x00000002) == 0x00000002)) {
							score_ = new ArrayList<Integer>();
							mutable_bitField0_ |= 0x00000002;
						}
						score_.add(input.readInt32());
						break;
					}
					case 18: {
						int length = input.readRawVarint32();
						int limit = input.pushLimit(length);
						if (!((mutable_bitField0_ & 0x00000002) == 0x00000002) && input.getBytesUntilLimit() > 0) {
							score_ = new ArrayList<Integer>();
							mutable_bitField0_ |= 0x00000002;
						}
						while (input.getBytesUntilLimit() > 0) {
							score_.add(input.readInt32());
						}
						input.popLimit(limit);
						break;
					}
					case 24: {
						if (!((mutable_bitField0_ & 0x00000004) == 0x00000004)) {
							click_ = new ArrayList<Integer>();
							mutable_bitField0_ |= 0x00000004;
						}
						click_.add(input.readInt32());
						break;
					}
					case 26: {
						int length = input.readRawVarint32();
						int limit = input.pushLimit(length);
						if (!((mutable_bitField0_ & 0x00000004) == 0x00000004) && input.getBytesUntilLimit() > 0) {
							click_ = new ArrayList<Integer>();
							mutable_bitField0_ |= 0x00000004;
						}
						while (input.getBytesUntilLimit() > 0) {
							click_.add(input.readInt32());
						}
						input.popLimit(limit);
						break;
					}
					case 32: {
						if (!((mutable_bitField0_ & 0x00000008) == 0x00000008)) {
							impression_ = new ArrayList<Integer>();
							mutable_bitField0_ |= 0x00000008;
						}
						impression_.add(input.readInt32());
						break;
					}
					case 34: {
						int length = input.readRawVarint32();
						int limit = input.pushLimit(length);
						if (!((mutable_bitField0_ & 0x00000008) == 0x00000008) && input.getBytesUntilLimit() > 0) {
							impression_ = new ArrayList<Integer>();
							mutable_bitField0_ |= 0x00000008;
						}
						while (input.getBytesUntilLimit() > 0) {
							impression_.add(input.readInt32());
						}
						input.popLimit(limit);
						break;
					}
					case 40: {
						if (!((mutable_bitField0_ & 0x00000010) == 0x00000010)) {
							dwellTime_ = new ArrayList<Integer>();
							mutable_bitField0_ |= 0x00000010;
						}
						dwellTime_.add(input.readInt32());
						break;
					}
					case 42: {
						int length = input.readRawVarint32();
						int limit = input.pushLimit(length);
						if (!((mutable_bitField0_ & 0x00000010) == 0x00000010) && input.getBytesUntilLimit() > 0) {
							dwellTime_ = new ArrayList<Integer>();
							mutable_bitField0_ |= 0x00000010;
						}
						while (input.getBytesUntilLimit() > 0) {
							dwellTime_.add(input.readInt32());
						}
						input.popLimit(limit);
						break;
					}
					case 48: {
						if (!((mutable_bitField0_ & 0x00000020) == 0x00000020)) {
							bid_ = new ArrayList<Integer>();
							mutable_bitField0_ |= 0x00000020;
						}
						bid_.add(input.readInt32());
						break;
					}
					case 50: {
						int length = input.readRawVarint32();
						int limit = input.pushLimit(length);
						if (!((mutable_bitField0_ & 0x00000020) == 0x00000020) && input.getBytesUntilLimit() > 0) {
							bid_ = new ArrayList<Integer>();
							mutable_bitField0_ |= 0x00000020;
						}
						while (input.getBytesUntilLimit() > 0) {
							bid_.add(input.readInt32());
						}
						input.popLimit(limit);
						break;
					}
					case 56: {
						if (!((mutable_bitField0_ & 0x00000040) == 0x00000040)) {
							weight_ = new ArrayList<Integer>();
							mutable_bitField0_ |= 0x00000040;
						}
						weight_.add(input.readInt32());
						break;
					}
					case 58: {
						int length = input.readRawVarint32();
						int limit = input.pushLimit(length);
						if (!((mutable_bitField0_ & 0x00000040) == 0x00000040) && input.getBytesUntilLimit() > 0) {
							weight_ = new ArrayList<Integer>();
							mutable_bitField0_ |= 0x00000040;
						}
						while (input.getBytesUntilLimit() > 0) {
							weight_.add(input.readInt32());
						}
						input.popLimit(limit);
						break;
					}
					case 64: {
						if (!((mutable_bitField0_ & 0x00000080) == 0x00000080)) {
							cost_ = new ArrayList<Integer>();
							mutable_bitField0_ |= 0x00000080;
						}
						cost_.add(input.readInt32());
						break;
					}
					case 66: {
						int length = input.readRawVarint32();
						int limit = input.pushLimit(length);
						if (!((mutable_bitField0_ & 0x00000080) == 0x00000080) && input.getBytesUntilLimit() > 0) {
							cost_ = new ArrayList<Integer>();
							mutable_bitField0_ |= 0x00000080;
						}
						while (input.getBytesUntilLimit() > 0) {
							cost_.add(input.readInt32());
						}
						input.popLimit(limit);
						break;
					}
					case 72: {
						if (!((mutable_bitField0_ & 0x00000100) == 0x00000100)) {
							ctr_ = new ArrayList<Integer>();
							mutable_bitField0_ |= 0x00000100;
						}
						ctr_.add(input.readInt32());
						break;
					}
					case 74: {
						int length = input.readRawVarint32();
						int limit = input.pushLimit(length);
						if (!((mutable_bitField0_ & 0x00000100) == 0x00000100) && input.getBytesUntilLimit() > 0) {
							ctr_ = new ArrayList<Integer>();
							mutable_bitField0_ |= 0x00000100;
						}
						while (input.getBytesUntilLimit() > 0) {
							ctr_.add(input.readInt32());
						}
						input.popLimit(limit);
						break;
					}
					case 80: {
						if (!((mutable_bitField0_ & 0x00000200) == 0x00000200)) {
							timestamp_ = new ArrayList<Integer>();
							mutable_bitField0_ |= 0x00000200;
						}
						timestamp_.add(input.readInt32());
						break;
					}
					case 82: {
						int length = input.readRawVarint32();
						int limit = input.pushLimit(length);
						if (!((mutable_bitField0_ & 0x00000200) == 0x00000200) && input.getBytesUntilLimit() > 0) {
							timestamp_ = new ArrayList<Integer>();
							mutable_bitField0_ |= 0x00000200;
						}
						while (input.getBytesUntilLimit() > 0) {
							timestamp_.add(input.readInt32());
						}
						input.popLimit(limit);
						break;
					}
					}
				}
			} catch (InvalidProtocolBufferException e) {
				throw e.setUnfinishedMessage(this);
			} catch (IOException e) {
				throw new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this);
			} finally {
				// Lists this parse created are wrapped as read-only. Lists that were never touched
				// keep the shared empty list.
				if (((mutable_bitField0_ & 0x00000001) == 0x00000001)) {
					position_ = Collections.unmodifiableList(position_);
				}
				if (((mutable_bitField0_ & 0x00000002) == 0x00000002)) {
					score_ = Collections.unmodifiableList(score_);
				}
				if (((mutable_bitField0_ & 0x00000004) == 0x00000004)) {
					click_ = Collections.unmodifiableList(click_);
				}
				if (((mutable_bitField0_ & 0x00000008) == 0x00000008)) {
					impression_ = Collections.unmodifiableList(impression_);
				}
				if (((mutable_bitField0_ & 0x00000010) == 0x00000010)) {
					dwellTime_ = Collections.unmodifiableList(dwellTime_);
				}
				if (((mutable_bitField0_ & 0x00000020) == 0x00000020)) {
					bid_ = Collections.unmodifiableList(bid_);
				}
				if (((mutable_bitField0_ & 0x00000040) == 0x00000040)) {
					weight_ = Collections.unmodifiableList(weight_);
				}
				if (((mutable_bitField0_ & 0x00000080) == 0x00000080)) {
					cost_ = Collections.unmodifiableList(cost_);
				}
				if (((mutable_bitField0_ & 0x00000100) == 0x00000100)) {
					ctr_ = Collections.unmodifiableList(ctr_);
				}
				if (((mutable_bitField0_ & 0x00000200) == 0x00000200)) {
					timestamp_ = Collections.unmodifiableList(timestamp_);
				}
				try {
					output.flush();
				} catch (IOException e) {
				} finally {
					this.unknownFields = unknownFields.toByteString();
				}
				makeExtensionsImmutable();
			}
		}

		public static Parser<Ranking> PARSER =
				new AbstractParser<Ranking>() {
					public Ranking parsePartialFrom(
							CodedInputStream input,
							ExtensionRegistryLite extensionRegistry)
									throws InvalidProtocolBufferException {
						return new Ranking(input, extensionRegistry);
					}
				};

		@Override
		public Parser<Ranking> getParserForType() {
			return PARSER;
		}

		/**
		 * Each of the ten lists is the shared empty list by default and read-only after parsing or
		 * building. Each ...Count method returns the size of its list.
		 */
		private List<Integer> position_;
		public List<Integer>
		getPositionList() {
			return position_;
		}
		public int getPositionCount() {
			return position_.size();
		}

		private List<Integer> score_;
		public List<Integer>
		getScoreList() {
			return score_;
		}
		public int getScoreCount() {
			return score_.size();
		}

		private List<Integer> click_;
		public List<Integer>
		getClickList() {
			return click_;
		}
		public int getClickCount() {
			return click_.size();
		}

		private List<Integer> impression_;
		public List<Integer>
		getImpressionList() {
			return impression_;
		}
		public int getImpressionCount() {
			return impression_.size();
		}

		private List<Integer> dwellTime_;
		public List<Integer>
		getDwellTimeList() {
			return dwellTime_;
		}
		public int getDwellTimeCount() {
			return dwellTime_.size();
		}

		private List<Integer> bid_;
		public List<Integer>
		getBidList() {
			return bid_;
		}
		public int getBidCount() {
			return bid_.size();
		}

		private List<Integer> weight_;
		public List<Integer>
		getWeightList() {
			return weight_;
		}
		public int getWeightCount() {
			return weight_.size();
		}

		private List<Integer> cost_;
		public List<Integer>
		getCostList() {
			return cost_;
		}
		public int getCostCount() {
			return cost_.size();
		}

		private List<Integer> ctr_;
		public List<Integer>
		getCtrList() {
			return ctr_;
		}
		public int getCtrCount() {
			return ctr_.size();
		}

		private List<Integer> timestamp_;
		public List<Integer>
		getTimestampList() {
			return timestamp_;
		}
		public int getTimestampCount() {
			return timestamp_.size();
		}

		private void initFields() {
			position_ = Collections.emptyList();
			score_ = Collections.emptyList();
			click_ = Collections.emptyList();
			impression_ = Collections.emptyList();
			dwellTime_ = Collections.emptyList();
			bid_ = Collections.emptyList();
			weight_ = Collections.emptyList();
			cost_ = Collections.emptyList();
			ctr_ = Collections.emptyList();
			timestamp_ = Collections.emptyList();
		}
		private byte memoizedIsInitialized = -1;
		@Override
		public final boolean isInitialized() {
			byte isInitialized = memoizedIsInitialized;
			if (isInitialized != -1) return isInitialized == 1;

			// There are no required fields, so every call caches and returns true.
			memoizedIsInitialized = 1;
			return true;
		}

		private int memoizedSize = -1;

		@Override
		public void writeTo(CodedOutputStream output) throws IOException {
			getSerializedSize();
			// fieldLists returns the ten lists in field order, so the list at index i is field i +
			// 1. Each value is written unpacked with its own tag. For example, score [4, 5]
			// becomes tag 16 and 4, then tag 16 and 5.
			List<List<Integer>> lists = fieldLists();
			for (int field = 1; field <= lists.size(); field++) {
				for (int value : lists.get(field - 1)) {
					output.writeInt32(field, value);
				}
			}
			output.writeRawBytes(unknownFields);
		}

		@Override
		public int getSerializedSize() {
			if (memoizedSize != -1) {
				return memoizedSize;
			}
			int size = 0;
			List<List<Integer>> lists = fieldLists();
			// Mirrors writeTo. For example, position [1] and score [4, 5] give 2 + 2 + 2 = 6
			// bytes, plus the unknown bytes.
			for (int field = 1; field <= lists.size(); field++) {
				for (int value : lists.get(field - 1)) {
					size += CodedOutputStream.computeInt32Size(field, value);
				}
			}
			size += unknownFields.size();
			memoizedSize = size;
			return size;
		}

		/** The repeated fields 1 to 10, in field order. */
		private List<List<Integer>> fieldLists() {
			// Builds a new list holding the current references on each call. The order here is
			// what ties list position to field number in writeTo and getSerializedSize.
			return Arrays.asList(position_, score_, click_, impression_, dwellTime_, bid_, weight_, cost_,
					ctr_, timestamp_);
		}

		@Override
		public boolean equals(final Object obj) {
			if (obj == this) {
				return true;
			}
			if (!(obj instanceof Ranking)) {
				return super.equals(obj);
			}
			Ranking other = (Ranking) obj;

			boolean result = true;
			// All ten lists are compared element by element in order. An empty list matches one
			// that never arrived.
			result = result && getPositionList()
					.equals(other.getPositionList());
			result = result && getScoreList()
					.equals(other.getScoreList());
			result = result && getClickList()
					.equals(other.getClickList());
			result = result && getImpressionList()
					.equals(other.getImpressionList());
			result = result && getDwellTimeList()
					.equals(other.getDwellTimeList());
			result = result && getBidList()
					.equals(other.getBidList());
			result = result && getWeightList()
					.equals(other.getWeightList());
			result = result && getCostList()
					.equals(other.getCostList());
			result = result && getCtrList()
					.equals(other.getCtrList());
			result = result && getTimestampList()
					.equals(other.getTimestampList());
			return result;
		}

		@Override
		public int hashCode() {
			if (memoizedHashCode != 0) {
				return memoizedHashCode;
			}
			int hash = 41;
			hash = (19 * hash) + Ranking.class.hashCode();
			// Each non-empty list mixes in its field number with factor 37 and its List.hashCode
			// with factor 53. Empty lists add nothing.
			if (getPositionCount() > 0) {
				hash = (37 * hash) + 1;
				hash = (53 * hash) + getPositionList().hashCode();
			}
			if (getScoreCount() > 0) {
				hash = (37 * hash) + 2;
				hash = (53 * hash) + getScoreList().hashCode();
			}
			if (getClickCount() > 0) {
				hash = (37 * hash) + 3;
				hash = (53 * hash) + getClickList().hashCode();
			}
			if (getImpressionCount() > 0) {
				hash = (37 * hash) + 4;
				hash = (53 * hash) + getImpressionList().hashCode();
			}
			if (getDwellTimeCount() > 0) {
				hash = (37 * hash) + 5;
				hash = (53 * hash) + getDwellTimeList().hashCode();
			}
			if (getBidCount() > 0) {
				hash = (37 * hash) + 6;
				hash = (53 * hash) + getBidList().hashCode();
			}
			if (getWeightCount() > 0) {
				hash = (37 * hash) + 7;
				hash = (53 * hash) + getWeightList().hashCode();
			}
			if (getCostCount() > 0) {
				hash = (37 * hash) + 8;
				hash = (53 * hash) + getCostList().hashCode();
			}
			if (getCtrCount() > 0) {
				hash = (37 * hash) + 9;
				hash = (53 * hash) + getCtrList().hashCode();
			}
			if (getTimestampCount() > 0) {
				hash = (37 * hash) + 10;
				hash = (53 * hash) + getTimestampList().hashCode();
			}
			hash = (29 * hash) + unknownFields.hashCode();
			memoizedHashCode = hash;
			return hash;
		}

		public static Ranking.Builder newBuilder() {
			return Ranking.Builder.create();
		}
		public Ranking.Builder newBuilderInstance() {
			return newBuilder();
		}

		public static Ranking.Builder newBuilder(Ranking prototype) {
			return newBuilder().mergeFrom(prototype);
		}
		public Ranking.Builder toBuilder() {
			return newBuilder(this);
		}

		public static final class Builder extends GeneratedMessageLite.Builder<Ranking, Builder>
				implements RankingOrBuilder {

			/**
			 * Bit 1 << i set means the list for field i + 1 is this builder's own ArrayList. A
			 * clear bit means the list is shared or empty and must be copied before an append.
			 */
			private int bitField0_;
			private List<Integer> position_ = Collections.emptyList();
			private List<Integer> score_ = Collections.emptyList();
			private List<Integer> click_ = Collections.emptyList();
			private List<Integer> impression_ = Collections.emptyList();
			private List<Integer> dwellTime_ = Collections.emptyList();
			private List<Integer> bid_ = Collections.emptyList();
			private List<Integer> weight_ = Collections.emptyList();
			private List<Integer> cost_ = Collections.emptyList();
			private List<Integer> ctr_ = Collections.emptyList();
			private List<Integer> timestamp_ = Collections.emptyList();

			@Override
			public Builder clone() {
				return cloneBuilder();
			}

			private Builder() {
				maybeForceBuilderInitialization();
			}

			// No nested builders need eager creation.
			private void maybeForceBuilderInitialization() {
			}

			private static Ranking.Builder create() {
				return new Ranking.Builder();
			}

			public Builder cloneBuilder() {
				return create().mergeFrom(buildPartial());
			}

			public Ranking getDefaultInstanceForType() {
				return Ranking.getDefaultInstance();
			}

			public Ranking build() {
				Ranking result = buildPartial();
				if (!result.isInitialized()) {
					throw newUninitializedMessageException(result);
				}
				return result;
			}

			public Ranking buildPartial() {
				Ranking result = new Ranking(this);
				int from_bitField0_ = bitField0_;
				// The same step repeats for each of the ten lists: make it read-only, clear its
				// bit, then hand the same object to the result.
				if (((bitField0_ & 0x00000001) == 0x00000001)) {
					position_ = Collections.unmodifiableList(position_);
					bitField0_ = (bitField0_ & ~0x00000001);
				}
				result.position_ = position_;
				if (((bitField0_ & 0x00000002) == 0x00000002)) {
					score_ = Collections.unmodifiableList(score_);
					bitField0_ = (bitField0_ & ~0x00000002);
				}
				result.score_ = score_;
				if (((bitField0_ & 0x00000004) == 0x00000004)) {
					click_ = Collections.unmodifiableList(click_);
					bitField0_ = (bitField0_ & ~0x00000004);
				}
				result.click_ = click_;
				if (((bitField0_ & 0x00000008) == 0x00000008)) {
					impression_ = Collections.unmodifiableList(impression_);
					bitField0_ = (bitField0_ & ~0x00000008);
				}
				result.impression_ = impression_;
				if (((bitField0_ & 0x00000010) == 0x00000010)) {
					dwellTime_ = Collections.unmodifiableList(dwellTime_);
					bitField0_ = (bitField0_ & ~0x00000010);
				}
				result.dwellTime_ = dwellTime_;
				if (((bitField0_ & 0x00000020) == 0x00000020)) {
					bid_ = Collections.unmodifiableList(bid_);
					bitField0_ = (bitField0_ & ~0x00000020);
				}
				result.bid_ = bid_;
				if (((bitField0_ & 0x00000040) == 0x00000040)) {
					weight_ = Collections.unmodifiableList(weight_);
					bitField0_ = (bitField0_ & ~0x00000040);
				}
				result.weight_ = weight_;
				if (((bitField0_ & 0x00000080) == 0x00000080)) {
					cost_ = Collections.unmodifiableList(cost_);
					bitField0_ = (bitField0_ & ~0x00000080);
				}
				result.cost_ = cost_;
				if (((bitField0_ & 0x00000100) == 0x00000100)) {
					ctr_ = Collections.unmodifiableList(ctr_);
					bitField0_ = (bitField0_ & ~0x00000100);
				}
				result.ctr_ = ctr_;
				if (((bitField0_ & 0x00000200) == 0x00000200)) {
					timestamp_ = Collections.unmodifiableList(timestamp_);
					bitField0_ = (bitField0_ & ~0x00000200);
				}
				result.timestamp_ = timestamp_;
				return result;
			}

			public Ranking.Builder mergeFrom(Ranking other) {
				if (other == Ranking.getDefaultInstance()) {
					return this;
				}
				// Each list follows the same share-or-append rule. With own position empty and
				// other's [3], the builder takes other's list object. With own [1] and other's
				// [3], it copies its own list and appends, giving [1, 3].
				if (!other.position_.isEmpty()) {
					if (position_.isEmpty()) {
						position_ = other.position_;
						bitField0_ = (bitField0_ & ~0x00000001);
					} else {
						ensurePositionIsMutable();
						position_.addAll(other.position_);
					}

				}
				if (!other.score_.isEmpty()) {
					if (score_.isEmpty()) {
						score_ = other.score_;
						bitField0_ = (bitField0_ & ~0x00000002);
					} else {
						ensureScoreIsMutable();
						score_.addAll(other.score_);
					}

				}
				if (!other.click_.isEmpty()) {
					if (click_.isEmpty()) {
						click_ = other.click_;
						bitField0_ = (bitField0_ & ~0x00000004);
					} else {
						ensureClickIsMutable();
						click_.addAll(other.click_);
					}

				}
				if (!other.impression_.isEmpty()) {
					if (impression_.isEmpty()) {
						impression_ = other.impression_;
						bitField0_ = (bitField0_ & ~0x00000008);
					} else {
						ensureImpressionIsMutable();
						impression_.addAll(other.impression_);
					}

				}
				if (!other.dwellTime_.isEmpty()) {
					if (dwellTime_.isEmpty()) {
						dwellTime_ = other.dwellTime_;
						bitField0_ = (bitField0_ & ~0x00000010);
					} else {
						ensureDwellTimeIsMutable();
						dwellTime_.addAll(other.dwellTime_);
					}

				}
				if (!other.bid_.isEmpty()) {
					if (bid_.isEmpty()) {
						bid_ = other.bid_;
						bitField0_ = (bitField0_ & ~0x00000020);
					} else {
						ensureBidIsMutable();
						bid_.addAll(other.bid_);
					}

				}
				if (!other.weight_.isEmpty()) {
					if (weight_.isEmpty()) {
						weight_ = other.weight_;
						bitField0_ = (bitField0_ & ~0x00000040);
					} else {
						ensureWeightIsMutable();
						weight_.addAll(other.weight_);
					}

				}
				if (!other.cost_.isEmpty()) {
					if (cost_.isEmpty()) {
						cost_ = other.cost_;
						bitField0_ = (bitField0_ & ~0x00000080);
					} else {
						ensureCostIsMutable();
						cost_.addAll(other.cost_);
					}

				}
				if (!other.ctr_.isEmpty()) {
					if (ctr_.isEmpty()) {
						ctr_ = other.ctr_;
						bitField0_ = (bitField0_ & ~0x00000100);
					} else {
						ensureCtrIsMutable();
						ctr_.addAll(other.ctr_);
					}

				}
				if (!other.timestamp_.isEmpty()) {
					if (timestamp_.isEmpty()) {
						timestamp_ = other.timestamp_;
						bitField0_ = (bitField0_ & ~0x00000200);
					} else {
						ensureTimestampIsMutable();
						timestamp_.addAll(other.timestamp_);
					}

				}
				setUnknownFields(getUnknownFields().concat(other.unknownFields));
				return this;
			}

			@Override
			public final boolean isInitialized() {
				// No list is required, so a builder is always ready to build.
				return true;
			}

			public Ranking.Builder mergeFrom(
					CodedInputStream input,
					ExtensionRegistryLite extensionRegistry)
							throws InvalidProtocolBufferException {
				Ranking parsedMessage = null;
				try {
					parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
				} catch (InvalidProtocolBufferException e) {
					parsedMessage = (Ranking) e.getUnfinishedMessage();
					throw e;
				} finally {
					if (parsedMessage != null) {
						mergeFrom(parsedMessage);
					}
				}
				return this;
			}

			/**
			 * Called from mergeFrom before addAll. It copies the position list into a private
			 * ArrayList and sets bit 0x1. The other nine ensure methods do the same for their own
			 * bit.
			 */
			private void ensurePositionIsMutable() {
				if (!((bitField0_ & 0x00000001) == 0x00000001)) {
					position_ = new ArrayList<Integer>(position_);
					bitField0_ |= 0x00000001;
				}
			}

			private void ensureScoreIsMutable() {
				if (!((bitField0_ & 0x00000002) == 0x00000002)) {
					score_ = new ArrayList<Integer>(score_);
					bitField0_ |= 0x00000002;
				}
			}

			private void ensureClickIsMutable() {
				if (!((bitField0_ & 0x00000004) == 0x00000004)) {
					click_ = new ArrayList<Integer>(click_);
					bitField0_ |= 0x00000004;
				}
			}

			private void ensureImpressionIsMutable() {
				if (!((bitField0_ & 0x00000008) == 0x00000008)) {
					impression_ = new ArrayList<Integer>(impression_);
					bitField0_ |= 0x00000008;
				}
			}

			private void ensureDwellTimeIsMutable() {
				if (!((bitField0_ & 0x00000010) == 0x00000010)) {
					dwellTime_ = new ArrayList<Integer>(dwellTime_);
					bitField0_ |= 0x00000010;
				}
			}

			private void ensureBidIsMutable() {
				if (!((bitField0_ & 0x00000020) == 0x00000020)) {
					bid_ = new ArrayList<Integer>(bid_);
					bitField0_ |= 0x00000020;
				}
			}

			private void ensureWeightIsMutable() {
				if (!((bitField0_ & 0x00000040) == 0x00000040)) {
					weight_ = new ArrayList<Integer>(weight_);
					bitField0_ |= 0x00000040;
				}
			}

			private void ensureCostIsMutable() {
				if (!((bitField0_ & 0x00000080) == 0x00000080)) {
					cost_ = new ArrayList<Integer>(cost_);
					bitField0_ |= 0x00000080;
				}
			}

			private void ensureCtrIsMutable() {
				if (!((bitField0_ & 0x00000100) == 0x00000100)) {
					ctr_ = new ArrayList<Integer>(ctr_);
					bitField0_ |= 0x00000100;
				}
			}

			private void ensureTimestampIsMutable() {
				if (!((bitField0_ & 0x00000200) == 0x00000200)) {
					timestamp_ = new ArrayList<Integer>(timestamp_);
					bitField0_ |= 0x00000200;
				}
			}
		}

		static {
			defaultInstance = new Ranking(true);
			defaultInstance.initFields();
		}
	}

	public interface CacheControlOrBuilder extends MessageLiteOrBuilder {
	}

	/**
	 * Message with an enum scope (field 1) and int32 maxAge (field 2) and maxStale (field 3), all
	 * optional. Profile carries one at field 14, and when that field appears more than once, the
	 * values are merged field by field.
	 */
	public static final class CacheControl extends GeneratedMessageLite
			implements CacheControlOrBuilder {
		// Use CacheControl.newBuilder() to construct.
		private CacheControl(GeneratedMessageLite.Builder builder) {
			super(builder);
			this.unknownFields = builder.getUnknownFields();
		}
		private CacheControl(boolean noInit) {
			this.unknownFields = ByteString.EMPTY;
		}

		private static volatile Descriptors.Descriptor descriptor = null;
		private static final CacheControl defaultInstance;
		public static CacheControl getDefaultInstance() {
			return defaultInstance;
		}

		public CacheControl getDefaultInstanceForType() {
			return defaultInstance;
		}

		@Override
		public MessageLite.Builder newBuilderForType() {
			return newBuilderInstance();
		}

		private final ByteString unknownFields;
		private CacheControl(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
				throws InvalidProtocolBufferException {
			initFields();
			ByteString.Output unknownFields =
					ByteString.newOutput();
			CodedOutputStream output = CodedOutputStream.newInstance(unknownFields);
			try {
				boolean done = false;
				while (!done) {
					int tag = input.readTag();
					switch (tag) {
					case 0:
						done = true;
						break;
					default: {
						if (!parseUnknownField(input, output, extensionRegistry, tag)) {
							done = true;
						}
						break;
					}
					case 8: {
						// readEnum returns the raw varint number. forNumber maps 1, 2 and 3 to
						// constants and returns null for any other number.
						int rawValue = input.readEnum();
						CacheScope value = CacheScope.forNumber(rawValue);
						if (value == null) {
							// Unrecognized numbers are kept as unknown fields.
							output.writeRawVarint32(tag);
							// For example, raw value 7 writes tag 8 and varint 7 into the unknown
							// buffer. scope stays unset and reads as NO_CACHE, and writeTo sends
							// those bytes again after the known fields. Raw value 0 takes this
							// path too, because no constant has number 0.
							output.writeRawVarint32(rawValue);
						} else {
							bitField0_ |= 0x00000001;
							scope_ = value;
						}
						break;
					}
					case 16: {
						bitField0_ |= 0x00000002;
						maxAge_ = input.readInt32();
						break;
					}
					case 24: {
						bitField0_ |= 0x00000004;
						maxStale_ = input.readInt32();
						break;
					}
					}
				}
			} catch (InvalidProtocolBufferException e) {
				throw e.setUnfinishedMessage(this);
			} catch (IOException e) {
				throw new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this);
			} finally {
				try {
					output.flush();
				} catch (IOException e) {
				} finally {
					this.unknownFields = unknownFields.toByteString();
				}
				makeExtensionsImmutable();
			}
		}

		public static Parser<CacheControl> PARSER =
				new AbstractParser<CacheControl>() {
					public CacheControl parsePartialFrom(
							CodedInputStream input,
							ExtensionRegistryLite extensionRegistry)
									throws InvalidProtocolBufferException {
						return new CacheControl(input, extensionRegistry);
					}
				};

		@Override
		public Parser<CacheControl> getParserForType() {
			return PARSER;
		}

		/**
		 * Each constant gets its wire number from the second constructor argument: NO_CACHE 1,
		 * PRIVATE 2, PUBLIC 3. getNumber returns that number, and it is what writeTo and
		 * getSerializedSize use.
		 */
		public enum CacheScope
				implements Internal.EnumLite {
			NO_CACHE(0, 1),
			PRIVATE(1, 2),
			PUBLIC(2, 3);

			@Override
			public final int getNumber() { return value; }

			/**
			 * Reverse of getNumber. It returns null for numbers with no constant, which the parser
			 * then stores as unknown bytes.
			 */
			public static CacheScope forNumber(int value) {
				switch (value) {
					case 1: return NO_CACHE;
					case 2: return PRIVATE;
					case 3: return PUBLIC;
					default: return null;
				}
			}

			/**
			 * Lookup object for library code that finds enum constants by number. It delegates to
			 * forNumber.
			 */
			private static Internal.EnumLiteMap<CacheScope>
					internalValueMap =
							new Internal.EnumLiteMap<CacheScope>() {
								@Override
								public CacheScope findValueByNumber(int number) {
									return CacheScope.forNumber(number);
								}
							};

			private final int value;

			private CacheScope(int index, int value) {
				this.value = value;
			}
		}

		/**
		 * Presence bits: 0x1 for scope, 0x2 for maxAge, 0x4 for maxStale. The builder uses the
		 * same layout.
		 */
		private int bitField0_;
		/**
		 * When unset, scope_ holds NO_CACHE. setScope rejects null and the parser stores only
		 * non-null results, so getScope does not return null.
		 */
		private CacheScope scope_;
		public boolean hasScope() {
			return ((bitField0_ & 0x00000001) == 0x00000001);
		}
		public CacheScope getScope() {
			return scope_;
		}

		private int maxAge_;
		public boolean hasMaxAge() {
			return ((bitField0_ & 0x00000002) == 0x00000002);
		}
		public int getMaxAge() {
			return maxAge_;
		}

		private int maxStale_;
		public boolean hasMaxStale() {
			return ((bitField0_ & 0x00000004) == 0x00000004);
		}
		public int getMaxStale() {
			return maxStale_;
		}

		private void initFields() {
			scope_ = CacheScope.NO_CACHE;
			maxAge_ = 0;
			maxStale_ = 0;
		}
		private byte memoizedIsInitialized = -1;
		@Override
		public final boolean isInitialized() {
			byte isInitialized = memoizedIsInitialized;
			if (isInitialized != -1) return isInitialized == 1;

			// No field is required, so the first call caches 1 and returns true.
			memoizedIsInitialized = 1;
			return true;
		}

		private int memoizedSize = -1;

		@Override
		public void writeTo(CodedOutputStream output) throws IOException {
			getSerializedSize();
			if (((bitField0_ & 0x00000001) == 0x00000001)) {
				// Writes the constant's number, not its ordinal. For example, PUBLIC becomes tag 8
				// followed by varint 3, two bytes in all.
				output.writeEnum(1, scope_.getNumber());
			}
			if (((bitField0_ & 0x00000002) == 0x00000002)) {
				output.writeInt32(2, maxAge_);
			}
			if (((bitField0_ & 0x00000004) == 0x00000004)) {
				output.writeInt32(3, maxStale_);
			}
			output.writeRawBytes(unknownFields);
		}

		@Override
		public int getSerializedSize() {
			if (memoizedSize != -1) {
				return memoizedSize;
			}
			int size = 0;
			if (((bitField0_ & 0x00000001) == 0x00000001)) {
				// For example, scope PRIVATE and maxAge 60 give 2 + 2 = 4 bytes. maxAge 300 would
				// need 3 bytes, because 300 takes two varint bytes.
				size += CodedOutputStream.computeEnumSize(1, scope_.getNumber());
			}
			if (((bitField0_ & 0x00000002) == 0x00000002)) {
				size += CodedOutputStream.computeInt32Size(2, maxAge_);
			}
			if (((bitField0_ & 0x00000004) == 0x00000004)) {
				size += CodedOutputStream.computeInt32Size(3, maxStale_);
			}
			size += unknownFields.size();
			memoizedSize = size;
			return size;
		}

		@Override
		public boolean equals(final Object obj) {
			if (obj == this) {
				return true;
			}
			if (!(obj instanceof CacheControl)) {
				return super.equals(obj);
			}
			CacheControl other = (CacheControl) obj;

			boolean result = true;
			// Enum constants are singletons, so == compares them by identity.
			result = result && (hasScope() == other.hasScope());
			if (hasScope()) {
				result = result && (getScope()
						== other.getScope());
			}
			result = result && (hasMaxAge() == other.hasMaxAge());
			if (hasMaxAge()) {
				result = result && (getMaxAge()
						== other.getMaxAge());
			}
			result = result && (hasMaxStale() == other.hasMaxStale());
			if (hasMaxStale()) {
				result = result && (getMaxStale()
						== other.getMaxStale());
			}
			return result;
		}

		@Override
		public int hashCode() {
			if (memoizedHashCode != 0) {
				return memoizedHashCode;
			}
			// Each present field mixes in its field number with factor 37 and its value with
			// factor 53. The unknown bytes are mixed in last with factor 29.
			int hash = 41;
			hash = (19 * hash) + CacheControl.class.hashCode();
			if (hasScope()) {
				hash = (37 * hash) + 1;
				// The enum goes through Internal.hashEnum rather than its own hashCode, which keeps
				// the value stable across runs.
				hash = (53 * hash) + Internal.hashEnum(getScope());
			}
			if (hasMaxAge()) {
				hash = (37 * hash) + 2;
				hash = (53 * hash) + getMaxAge();
			}
			if (hasMaxStale()) {
				hash = (37 * hash) + 3;
				hash = (53 * hash) + getMaxStale();
			}
			hash = (29 * hash) + unknownFields.hashCode();
			memoizedHashCode = hash;
			return hash;
		}

		public static CacheControl.Builder newBuilder() {
			return CacheControl.Builder.create();
		}
		public CacheControl.Builder newBuilderInstance() {
			return newBuilder();
		}

		public static CacheControl.Builder newBuilder(CacheControl prototype) {
			return newBuilder().mergeFrom(prototype);
		}
		public CacheControl.Builder toBuilder() {
			return newBuilder(this);
		}

		public static final class Builder extends GeneratedMessageLite.Builder<CacheControl, Builder>
				implements CacheControlOrBuilder {

			private int bitField0_;
			/**
			 * The builder's scope starts at NO_CACHE to match initFields, so buildPartial copies a
			 * non-null value even when scope was never set.
			 */
			private CacheScope scope_ = CacheScope.NO_CACHE;

			private int maxAge_;

			private int maxStale_;

			@Override
			public Builder clone() {
				return cloneBuilder();
			}

			private Builder() {
				maybeForceBuilderInitialization();
			}

			// No nested builders need eager creation.
			private void maybeForceBuilderInitialization() {
			}

			private static CacheControl.Builder create() {
				return new CacheControl.Builder();
			}

			public Builder cloneBuilder() {
				return create().mergeFrom(buildPartial());
			}

			public CacheControl getDefaultInstanceForType() {
				return CacheControl.getDefaultInstance();
			}

			public CacheControl build() {
				CacheControl result = buildPartial();
				if (!result.isInitialized()) {
					throw newUninitializedMessageException(result);
				}
				return result;
			}

			public CacheControl buildPartial() {
				CacheControl result = new CacheControl(this);
				int from_bitField0_ = bitField0_;
				int to_bitField0_ = 0;
				// The builder and the message share one bit layout, so each presence bit is copied
				// to the same position.
				if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
					to_bitField0_ |= 0x00000001;
				}
				result.scope_ = scope_;
				if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
					to_bitField0_ |= 0x00000002;
				}
				result.maxAge_ = maxAge_;
				if (((from_bitField0_ & 0x00000004) == 0x00000004)) {
					to_bitField0_ |= 0x00000004;
				}
				result.maxStale_ = maxStale_;
				result.bitField0_ = to_bitField0_;
				return result;
			}

			public CacheControl.Builder mergeFrom(CacheControl other) {
				if (other == CacheControl.getDefaultInstance()) {
					return this;
				}
				// Only fields present in other overwrite the builder. For example, the builder
				// holds {maxAge 60} and other holds {scope PUBLIC}; the result is {scope PUBLIC,
				// maxAge 60}.
				if (other.hasScope()) {
					setScope(other.getScope());
				}
				if (other.hasMaxAge()) {
					setMaxAge(other.getMaxAge());
				}
				if (other.hasMaxStale()) {
					setMaxStale(other.getMaxStale());
				}
				setUnknownFields(getUnknownFields().concat(other.unknownFields));
				return this;
			}

			@Override
			public final boolean isInitialized() {
				return true;
			}

			public CacheControl.Builder mergeFrom(
					CodedInputStream input,
					ExtensionRegistryLite extensionRegistry)
							throws InvalidProtocolBufferException {
				CacheControl parsedMessage = null;
				try {
					parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
				} catch (InvalidProtocolBufferException e) {
					parsedMessage = (CacheControl) e.getUnfinishedMessage();
					throw e;
				} finally {
					if (parsedMessage != null) {
						mergeFrom(parsedMessage);
					}
				}
				return this;
			}

			public CacheControl.Builder setScope(CacheScope value) {
				// Null is rejected before any state changes, so a failed call leaves the builder
				// as it was.
				if (value == null) {
					throw new NullPointerException();
				}
				bitField0_ |= 0x00000001;
				scope_ = value;

				return this;
			}

			public CacheControl.Builder setMaxAge(int value) {
				bitField0_ |= 0x00000002;
				maxAge_ = value;

				return this;
			}

			public CacheControl.Builder setMaxStale(int value) {
				bitField0_ |= 0x00000004;
				maxStale_ = value;

				return this;
			}
		}

		static {
			defaultInstance = new CacheControl(true);
			defaultInstance.initFields();
		}
	}

	public interface ProfileOrBuilder extends MessageLiteOrBuilder {
	}

	/**
	 * Message with repeated strings keyword (field 1) and tags (field 16), and repeated messages
	 * item (2), dimension (3), segment, excluded and replacement (4, 5, 6, all Segment) and
	 * ranking (7). Its single-valued fields are author (9), title (10), version (12), label (13),
	 * policy (14), ratio (15), priority (17) and enabled (18). It is initialized only when every
	 * nested item, dimension and Segment is.
	 */
	public static final class Profile extends GeneratedMessageLite
			implements ProfileOrBuilder {
		// Use Profile.newBuilder() to construct.
		private Profile(GeneratedMessageLite.Builder builder) {
			super(builder);
			this.unknownFields = builder.getUnknownFields();
		}
		private Profile(boolean noInit) {
			this.unknownFields = ByteString.EMPTY;
		}

		private static volatile Descriptors.Descriptor descriptor = null;
		private static final Profile defaultInstance;
		public static Profile getDefaultInstance() {
			return defaultInstance;
		}

		public Profile getDefaultInstanceForType() {
			return defaultInstance;
		}

		@Override
		public MessageLite.Builder newBuilderForType() {
			return newBuilderInstance();
		}

		private final ByteString unknownFields;
		private Profile(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
				throws InvalidProtocolBufferException {
			initFields();
			// Local bits marking which lists this parse has created: 0x1 keyword, 0x2 item, 0x4
			// dimension, 0x8 segment, 0x10 excluded, 0x20 replacement, 0x40 ranking, 0x4000 tags.
			int mutable_bitField0_ = 0;
			ByteString.Output unknownFields =
					ByteString.newOutput();
			CodedOutputStream output = CodedOutputStream.newInstance(unknownFields);
			try {
				boolean done = false;
				while (!done) {
					int tag = input.readTag();
					switch (tag) {
					case 0:
						done = true;
						break;
					default: {
						if (!parseUnknownField(input, output, extensionRegistry, tag)) {
							done = true;
						}
						break;
					}
					case 10: {
						// Tag 10 is field 1, length-delimited. The raw bytes are stored without
						// UTF-8 decoding, and LazyStringList decodes them when an element is read.
						ByteString bs = input.readBytes();
						if (!((mutable_bitField0_ & 0x00000001) == 0x00000001)) {
							keyword_ = new LazyStringArrayList();
							mutable_bitField0_ |= 0x00000001;
						}
						keyword_.add(bs);
						break;
					}
					case 18: {
						if (!((mutable_bitField0_ & 0x00000002) == 0x00000002)) {
							item_ = new ArrayList<Item.ItemBuilder>();
							mutable_bitField0_ |= 0x00000002;
						}
						// readMessage reads a length and then parses exactly that many bytes with
						// the nested PARSER. A nested parse error reaches the catch below, with
						// this Profile as the partial result.
						item_.add(input.readMessage(Item.ItemBuilder.PARSER, extensionRegistry));
						break;
					}
					case 26: {
						if (!((mutable_bitField0_ & 0x00000004) == 0x00000004)) {
							// Dimensions.PARSER does not check width and height.
							// Profile.isInitialized checks each dimension later.
							dimension_ = new ArrayList<Dimensions>();
							mutable_bitField0_ |= 0x00000004;
						}
						dimension_.add(input.readMessage(Dimensions.PARSER, extensionRegistry));
						break;
					}
					case 34: {
						if (!((mutable_bitField0_ & 0x00000008) == 0x00000008)) {
							segment_ = new ArrayList<Segment>();
							mutable_bitField0_ |= 0x00000008;
						}
						// Tags 34, 42 and 50 all parse Segment messages, but the field number
						// sends each one to a separate list.
						segment_.add(input.readMessage(Segment.PARSER, extensionRegistry));
						break;
					}
					case 42: {
						if (!((mutable_bitField0_ & 0x00000010) == 0x00000010)) {
							excluded_ = new ArrayList<Segment>();
							mutable_bitField0_ |= 0x00000010;
						}
						excluded_.add(input.readMessage(Segment.PARSER, extensionRegistry));
						break;
					}
					case 50: {
						if (!((mutable_bitField0_ & 0x00000020) == 0x00000020)) {
							replacement_ = new ArrayList<Segment>();
							mutable_bitField0_ |= 0x00000020;
						}
						replacement_.add(input.readMessage(Segment.PARSER, extensionRegistry));
						break;
					}
					case 58: {
						if (!((mutable_bitField0_ & 0x00000040) == 0x00000040)) {
							ranking_ = new ArrayList<Ranking>();
							mutable_bitField0_ |= 0x00000040;
						}
						ranking_.add(input.readMessage(Ranking.PARSER, extensionRegistry));
						break;
					}
					case 74: {
						ByteString bs = input.readBytes();
						bitField0_ |= 0x00000001;
						// author_ holds the undecoded ByteString until the first getAuthor call
						// decodes it.
						author_ = bs;
						break;
					}
					case 82: {
						ByteString bs = input.readBytes();
						bitField0_ |= 0x00000002;
						title_ = bs;
						break;
					}
					case 98: {
						ByteString bs = input.readBytes();
						bitField0_ |= 0x00000004;
						version_ = bs;
						break;
					}
					case 106: {
						ByteString bs = input.readBytes();
						bitField0_ |= 0x00000008;
						label_ = bs;
						break;
					}
					case 114: {
						// An already present policy is merged with the newly read one.
						CacheControl.Builder subBuilder = null;
						if (((bitField0_ & 0x00000010) == 0x00000010)) {
							subBuilder = policy_.toBuilder();
						}
						// For example, a first policy {maxAge 60} followed by a second {scope
						// PUBLIC} leaves {scope PUBLIC, maxAge 60}. The merged result goes through
						// buildPartial, so it is not checked, and CacheControl reports initialized
						// in every case anyway.
						policy_ = input.readMessage(CacheControl.PARSER, extensionRegistry);
						if (subBuilder != null) {
							subBuilder.mergeFrom(policy_);
							policy_ = subBuilder.buildPartial();
						}
						bitField0_ |= 0x00000010;
						break;
					}
					case 125: {
						// Tag 125 = 15 << 3 | 5. Wire type 5 is a fixed 4-byte value, read here as
						// a float.
						bitField0_ |= 0x00000020;
						ratio_ = input.readFloat();
						break;
					}
					case 130: {
						ByteString bs = input.readBytes();
						// The tag list uses mutable bit 0x4000, the same bit the builder uses for
						// its own tag list.
						if (!((mutable_bitField0_ & 0x00004000) == 0x00004000)) {
							tags_ = new LazyStringArrayList();
							mutable_bitField0_ |= 0x00004000;
						}
						tags_.add(bs);
						break;
					}
					case 136: {
						// Tag 136 = 17 << 3 | 0 for priority, whose presence bit is 0x80. Enabled,
						// tag 144 = 18 << 3 | 0, uses 0x40, so the bit order differs from the
						// field order.
						bitField0_ |= 0x00000080;
						priority_ = input.readInt32();
						break;
					}
					case 144: {
						bitField0_ |= 0x00000040;
						enabled_ = input.readBool();
						break;
					}
					}
				}
			} catch (InvalidProtocolBufferException e) {
				throw e.setUnfinishedMessage(this);
			} catch (IOException e) {
				throw new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this);
			} finally {
				// Lists created during parsing are frozen here whether or not parsing succeeded.
				// Keyword and tag lists are wrapped in UnmodifiableLazyStringList rather than
				// Collections.unmodifiableList, matching how the builder hands them over.
				if (((mutable_bitField0_ & 0x00000001) == 0x00000001)) {
					keyword_ = new UnmodifiableLazyStringList(keyword_);
				}
				if (((mutable_bitField0_ & 0x00000002) == 0x00000002)) {
					item_ = Collections.unmodifiableList(item_);
				}
				if (((mutable_bitField0_ & 0x00000004) == 0x00000004)) {
					dimension_ = Collections.unmodifiableList(dimension_);
				}
				if (((mutable_bitField0_ & 0x00000008) == 0x00000008)) {
					segment_ = Collections.unmodifiableList(segment_);
				}
				if (((mutable_bitField0_ & 0x00000010) == 0x00000010)) {
					excluded_ = Collections.unmodifiableList(excluded_);
				}
				if (((mutable_bitField0_ & 0x00000020) == 0x00000020)) {
					replacement_ = Collections.unmodifiableList(replacement_);
				}
				if (((mutable_bitField0_ & 0x00000040) == 0x00000040)) {
					ranking_ = Collections.unmodifiableList(ranking_);
				}
				if (((mutable_bitField0_ & 0x00004000) == 0x00004000)) {
					tags_ = new UnmodifiableLazyStringList(tags_);
				}
				try {
					output.flush();
				} catch (IOException e) {
				} finally {
					this.unknownFields = unknownFields.toByteString();
				}
				makeExtensionsImmutable();
			}
		}

		public static Parser<Profile> PARSER =
				new AbstractParser<Profile>() {
					public Profile parsePartialFrom(
							CodedInputStream input,
							ExtensionRegistryLite extensionRegistry)
									throws InvalidProtocolBufferException {
						return new Profile(input, extensionRegistry);
					}
				};

		@Override
		public Parser<Profile> getParserForType() {
			return PARSER;
		}

		/**
		 * Message presence bits: 0x1 author, 0x2 title, 0x4 version, 0x8 label, 0x10 policy, 0x20
		 * ratio, 0x40 enabled, 0x80 priority. Lists have no presence bits; an empty list means
		 * none.
		 */
		private int bitField0_;
		private LazyStringList keyword_;
		public List<String>
		getKeywordList() {
			// The list is the read-only UnmodifiableLazyStringList after parsing, or the shared
			// LazyStringArrayList.EMPTY when no keyword arrived.
			return keyword_;
		}
		public int getKeywordCount() {
			return keyword_.size();
		}

		private List<Item.ItemBuilder> item_;
		public List<Item.ItemBuilder> getItemList() {
			return item_;
		}
		public int getItemCount() {
			return item_.size();
		}
		/**
		 * Plain list access, so an index outside 0 to getItemCount() - 1 throws
		 * IndexOutOfBoundsException. getDimension, getSegment, getExcluded and getReplacement
		 * behave the same way.
		 */
		public Item.ItemBuilder getItem(int index) {
			return item_.get(index);
		}

		private List<Dimensions> dimension_;
		public List<Dimensions> getDimensionList() {
			return dimension_;
		}
		public int getDimensionCount() {
			return dimension_.size();
		}
		public Dimensions getDimension(int index) {
			return dimension_.get(index);
		}

		private List<Segment> segment_;
		public List<Segment> getSegmentList() {
			return segment_;
		}
		public int getSegmentCount() {
			return segment_.size();
		}
		public Segment getSegment(int index) {
			return segment_.get(index);
		}

		private List<Segment> excluded_;
		public List<Segment> getExcludedList() {
			return excluded_;
		}
		public int getExcludedCount() {
			return excluded_.size();
		}
		public Segment getExcluded(int index) {
			return excluded_.get(index);
		}

		private List<Segment> replacement_;
		public List<Segment> getReplacementList() {
			return replacement_;
		}
		public int getReplacementCount() {
			return replacement_.size();
		}
		public Segment getReplacement(int index) {
			return replacement_.get(index);
		}

		private List<Ranking> ranking_;
		public List<Ranking> getRankingList() {
			return ranking_;
		}
		public int getRankingCount() {
			return ranking_.size();
		}

		// Holds either a String or the still undecoded ByteString bytes.
		private Object author_;
		public boolean hasAuthor() {
			return ((bitField0_ & 0x00000001) == 0x00000001);
		}
		/**
		 * Decodes on demand. A String is returned as it is. A ByteString is decoded as UTF-8 and
		 * stored back only when the bytes are valid UTF-8, so invalid input stays raw and is
		 * decoded again on every call. The other three string getters work the same way.
		 */
		public String getAuthor() {
			Object ref = author_;
			if (ref instanceof String) {
				return (String) ref;
			} else {
				ByteString bs =
						(ByteString) ref;
				String s = bs.toStringUtf8();
				if (bs.isValidUtf8()) {
					author_ = s;
				}
				return s;
			}
		}

		private Object title_;
		public boolean hasTitle() {
			return ((bitField0_ & 0x00000002) == 0x00000002);
		}
		public String getTitle() {
			Object ref = title_;
			if (ref instanceof String) {
				return (String) ref;
			} else {
				ByteString bs =
						(ByteString) ref;
				String s = bs.toStringUtf8();
				if (bs.isValidUtf8()) {
					title_ = s;
				}
				return s;
			}
		}

		private Object version_;
		public boolean hasVersion() {
			return ((bitField0_ & 0x00000004) == 0x00000004);
		}
		/**
		 * When version is unset, it reads "0" (from initFields) rather than "". hasVersion stays
		 * false and writeTo skips the field.
		 */
		public String getVersion() {
			Object ref = version_;
			if (ref instanceof String) {
				return (String) ref;
			} else {
				ByteString bs =
						(ByteString) ref;
				String s = bs.toStringUtf8();
				if (bs.isValidUtf8()) {
					version_ = s;
				}
				return s;
			}
		}

		private Object label_;
		public boolean hasLabel() {
			return ((bitField0_ & 0x00000008) == 0x00000008);
		}
		public String getLabel() {
			Object ref = label_;
			if (ref instanceof String) {
				return (String) ref;
			} else {
				ByteString bs =
						(ByteString) ref;
				String s = bs.toStringUtf8();
				if (bs.isValidUtf8()) {
					label_ = s;
				}
				return s;
			}
		}

		private CacheControl policy_;
		public boolean hasPolicy() {
			return ((bitField0_ & 0x00000010) == 0x00000010);
		}
		/**
		 * Returns the shared default CacheControl when no policy is set, never null.
		 */
		public CacheControl getPolicy() {
			return policy_;
		}

		private float ratio_;
		public boolean hasRatio() {
			return ((bitField0_ & 0x00000020) == 0x00000020);
		}
		public float getRatio() {
			return ratio_;
		}

		private boolean enabled_;
		public boolean hasEnabled() {
			return ((bitField0_ & 0x00000040) == 0x00000040);
		}
		public boolean isEnabled() {
			return enabled_;
		}

		/**
		 * Same handling as keyword_: the shared LazyStringArrayList.EMPTY by default, and an
		 * UnmodifiableLazyStringList after parsing or building.
		 */
		private LazyStringList tags_;
		public List<String>
		getTagList() {
			return tags_;
		}
		public int getTagCount() {
			return tags_.size();
		}

		private int priority_;
		public boolean hasPriority() {
			return ((bitField0_ & 0x00000080) == 0x00000080);
		}
		public int getPriority() {
			return priority_;
		}

		private void initFields() {
			keyword_ = LazyStringArrayList.EMPTY;
			item_ = Collections.emptyList();
			dimension_ = Collections.emptyList();
			segment_ = Collections.emptyList();
			excluded_ = Collections.emptyList();
			replacement_ = Collections.emptyList();
			ranking_ = Collections.emptyList();
			author_ = "";
			title_ = "";
			// A string default that differs from the "" used for author, title and label;
			// getVersion and the builder start from the same "0".
			version_ = "0";
			label_ = "";
			policy_ = CacheControl.getDefaultInstance();
			ratio_ = 0F;
			enabled_ = false;
			tags_ = LazyStringArrayList.EMPTY;
			priority_ = 0;
		}
		private byte memoizedIsInitialized = -1;
		@Override
		public final boolean isInitialized() {
			byte isInitialized = memoizedIsInitialized;
			if (isInitialized != -1) return isInitialized == 1;

			// Nested checks cover each item, each dimension and the three Segment lists. For
			// example, one dimension missing height makes the whole Profile report false. Ranking,
			// policy and ItemBuilder messages are not checked here, and each of them reports
			// initialized in every case.
			for (int i = 0; i < getItemCount(); i++) {
				if (!getItem(i).isInitialized()) {
					memoizedIsInitialized = 0;
					return false;
				}
			}
			for (int i = 0; i < getDimensionCount(); i++) {
				if (!getDimension(i).isInitialized()) {
					memoizedIsInitialized = 0;
					return false;
				}
			}
			for (int i = 0; i < getSegmentCount(); i++) {
				if (!getSegment(i).isInitialized()) {
					memoizedIsInitialized = 0;
					return false;
				}
			}
			for (int i = 0; i < getExcludedCount(); i++) {
				if (!getExcluded(i).isInitialized()) {
					memoizedIsInitialized = 0;
					return false;
				}
			}
			for (int i = 0; i < getReplacementCount(); i++) {
				if (!getReplacement(i).isInitialized()) {
					memoizedIsInitialized = 0;
					return false;
				}
			}
			memoizedIsInitialized = 1;
			return true;
		}

		private int memoizedSize = -1;

		@Override
		public void writeTo(CodedOutputStream output) throws IOException {
			getSerializedSize();
			// getByteString(i) returns the element's bytes. An element stored as a String is
			// encoded to UTF-8 first.
			for (int i = 0; i < keyword_.size(); i++) {
				output.writeBytes(1, keyword_.getByteString(i));
			}
			// Each nested message is written as its tag, then its length, then its bytes. The
			// length comes from the nested message's cached getSerializedSize.
			for (Item.ItemBuilder item : item_) {
				output.writeMessage(2, item);
			}
			for (Dimensions dimension : dimension_) {
				output.writeMessage(3, dimension);
			}
			for (Segment segment : segment_) {
				output.writeMessage(4, segment);
			}
			for (Segment segment : excluded_) {
				output.writeMessage(5, segment);
			}
			for (Segment segment : replacement_) {
				output.writeMessage(6, segment);
			}
			for (Ranking ranking : ranking_) {
				output.writeMessage(7, ranking);
			}
			if (hasAuthor()) {
				// toBytes encodes a String that has already been decoded again on every call. A
				// still-raw ByteString is written unchanged.
				output.writeBytes(9, toBytes(author_));
			}
			if (hasTitle()) {
				output.writeBytes(10, toBytes(title_));
			}
			if (hasVersion()) {
				output.writeBytes(12, toBytes(version_));
			}
			if (hasLabel()) {
				output.writeBytes(13, toBytes(label_));
			}
			if (hasPolicy()) {
				output.writeMessage(14, policy_);
			}
			if (hasRatio()) {
				output.writeFloat(15, ratio_);
			}
			// Tags (16) are written after ratio (15), and priority (17) before enabled (18), so
			// the output stays in field-number order.
			for (int i = 0; i < tags_.size(); i++) {
				output.writeBytes(16, tags_.getByteString(i));
			}
			if (hasPriority()) {
				output.writeInt32(17, priority_);
			}
			if (hasEnabled()) {
				output.writeBool(18, enabled_);
			}
			output.writeRawBytes(unknownFields);
		}

		@Override
		public int getSerializedSize() {
			if (memoizedSize != -1) {
				return memoizedSize;
			}
			int size = 0;
			// Mirrors writeTo field by field. For example, keyword "ab" costs 1 tag + 1 length + 2
			// = 4 bytes. A tag "x" costs 2 + 1 + 1 = 4, because field 16's tag, 130, needs two
			// varint bytes. A present ratio adds 1 + 4 = 5.
			for (int i = 0; i < keyword_.size(); i++) {
				size += CodedOutputStream.computeBytesSize(1, keyword_.getByteString(i));
			}
			for (Item.ItemBuilder item : item_) {
				size += CodedOutputStream.computeMessageSize(2, item);
			}
			for (Dimensions dimension : dimension_) {
				size += CodedOutputStream.computeMessageSize(3, dimension);
			}
			for (Segment segment : segment_) {
				size += CodedOutputStream.computeMessageSize(4, segment);
			}
			for (Segment segment : excluded_) {
				size += CodedOutputStream.computeMessageSize(5, segment);
			}
			for (Segment segment : replacement_) {
				size += CodedOutputStream.computeMessageSize(6, segment);
			}
			for (Ranking ranking : ranking_) {
				size += CodedOutputStream.computeMessageSize(7, ranking);
			}
			if (hasAuthor()) {
				size += CodedOutputStream.computeBytesSize(9, toBytes(author_));
			}
			if (hasTitle()) {
				size += CodedOutputStream.computeBytesSize(10, toBytes(title_));
			}
			if (hasVersion()) {
				size += CodedOutputStream.computeBytesSize(12, toBytes(version_));
			}
			if (hasLabel()) {
				size += CodedOutputStream.computeBytesSize(13, toBytes(label_));
			}
			if (hasPolicy()) {
				size += CodedOutputStream.computeMessageSize(14, policy_);
			}
			if (hasRatio()) {
				size += CodedOutputStream.computeFloatSize(15, ratio_);
			}
			for (int i = 0; i < tags_.size(); i++) {
				size += CodedOutputStream.computeBytesSize(16, tags_.getByteString(i));
			}
			if (hasPriority()) {
				size += CodedOutputStream.computeInt32Size(17, priority_);
			}
			if (hasEnabled()) {
				size += CodedOutputStream.computeBoolSize(18, enabled_);
			}
			size += unknownFields.size();
			memoizedSize = size;
			return size;
		}

		/** A string field holds a String or, until first read, the ByteString it was parsed from. */
		private static ByteString toBytes(Object value) {
			return value instanceof String ? ByteString.copyFromUtf8((String) value) : (ByteString) value;
		}

		@Override
		public boolean equals(final Object obj) {
			if (obj == this) {
				return true;
			}
			if (!(obj instanceof Profile)) {
				return super.equals(obj);
			}
			Profile other = (Profile) obj;

			boolean result = true;
			// String lists are compared element by element in order, through List.equals on the
			// decoded strings.
			result = result && getKeywordList()
					.equals(other.getKeywordList());
			result = result && getItemList()
					.equals(other.getItemList());
			result = result && getDimensionList()
					.equals(other.getDimensionList());
			result = result && getSegmentList()
					.equals(other.getSegmentList());
			result = result && getExcludedList()
					.equals(other.getExcludedList());
			result = result && getReplacementList()
					.equals(other.getReplacementList());
			result = result && getRankingList()
					.equals(other.getRankingList());
			result = result && (hasAuthor() == other.hasAuthor());
			if (hasAuthor()) {
				result = result && getAuthor()
						.equals(other.getAuthor());
			}
			result = result && (hasTitle() == other.hasTitle());
			if (hasTitle()) {
				result = result && getTitle()
						.equals(other.getTitle());
			}
			result = result && (hasVersion() == other.hasVersion());
			if (hasVersion()) {
				result = result && getVersion()
						.equals(other.getVersion());
			}
			result = result && (hasLabel() == other.hasLabel());
			if (hasLabel()) {
				result = result && getLabel()
						.equals(other.getLabel());
			}
			result = result && (hasPolicy() == other.hasPolicy());
			if (hasPolicy()) {
				result = result && getPolicy()
						.equals(other.getPolicy());
			}
			result = result && (hasRatio() == other.hasRatio());
			if (hasRatio()) {
				// Floats are compared by bit pattern, so two NaN ratios match while 0.0 and -0.0
				// do not.
				result = result && (Float.floatToIntBits(getRatio())
						== Float.floatToIntBits(other.getRatio()));
			}
			result = result && (hasEnabled() == other.hasEnabled());
			if (hasEnabled()) {
				result = result && (isEnabled()
						== other.isEnabled());
			}
			result = result && getTagList()
					.equals(other.getTagList());
			result = result && (hasPriority() == other.hasPriority());
			if (hasPriority()) {
				result = result && (getPriority()
						== other.getPriority());
			}
			return result;
		}

		@Override
		public int hashCode() {
			if (memoizedHashCode != 0) {
				return memoizedHashCode;
			}
			int hash = 41;
			hash = (19 * hash) + Profile.class.hashCode();
			if (getKeywordCount() > 0) {
				hash = (37 * hash) + 1;
				hash = (53 * hash) + getKeywordList().hashCode();
			}
			if (getItemCount() > 0) {
				hash = (37 * hash) + 2;
				hash = (53 * hash) + getItemList().hashCode();
			}
			if (getDimensionCount() > 0) {
				hash = (37 * hash) + 3;
				hash = (53 * hash) + getDimensionList().hashCode();
			}
			if (getSegmentCount() > 0) {
				hash = (37 * hash) + 4;
				hash = (53 * hash) + getSegmentList().hashCode();
			}
			if (getExcludedCount() > 0) {
				hash = (37 * hash) + 5;
				hash = (53 * hash) + getExcludedList().hashCode();
			}
			if (getReplacementCount() > 0) {
				hash = (37 * hash) + 6;
				hash = (53 * hash) + getReplacementList().hashCode();
			}
			if (getRankingCount() > 0) {
				hash = (37 * hash) + 7;
				hash = (53 * hash) + getRankingList().hashCode();
			}
			if (hasAuthor()) {
				hash = (37 * hash) + 9;
				hash = (53 * hash) + getAuthor().hashCode();
			}
			if (hasTitle()) {
				hash = (37 * hash) + 10;
				hash = (53 * hash) + getTitle().hashCode();
			}
			if (hasVersion()) {
				hash = (37 * hash) + 12;
				hash = (53 * hash) + getVersion().hashCode();
			}
			if (hasLabel()) {
				hash = (37 * hash) + 13;
				hash = (53 * hash) + getLabel().hashCode();
			}
			if (hasPolicy()) {
				hash = (37 * hash) + 14;
				hash = (53 * hash) + getPolicy().hashCode();
			}
			if (hasRatio()) {
				hash = (37 * hash) + 15;
				hash = (53 * hash) + Float.floatToIntBits(
						getRatio());
			}
			if (hasEnabled()) {
				// Enabled (18) is mixed in before tags (16) and priority (17). The order is fixed,
				// so equal messages still give equal hashes.
				hash = (37 * hash) + 18;
				hash = (53 * hash) + Internal.hashBoolean(
						isEnabled());
			}
			if (getTagCount() > 0) {
				hash = (37 * hash) + 16;
				hash = (53 * hash) + getTagList().hashCode();
			}
			if (hasPriority()) {
				hash = (37 * hash) + 17;
				hash = (53 * hash) + getPriority();
			}
			hash = (29 * hash) + unknownFields.hashCode();
			memoizedHashCode = hash;
			return hash;
		}

		public static Profile.Builder newBuilder() {
			return Profile.Builder.create();
		}
		public Profile.Builder newBuilderInstance() {
			return newBuilder();
		}

		public static Profile.Builder newBuilder(Profile prototype) {
			return newBuilder().mergeFrom(prototype);
		}
		public Profile.Builder toBuilder() {
			return newBuilder(this);
		}

		public static final class Builder extends GeneratedMessageLite.Builder<Profile, Builder>
				implements ProfileOrBuilder {

			/**
			 * ratio_, priority_ and enabled_ hold 0, 0 and false until they are set. Their
			 * presence lives in bitField0_ below.
			 */
			private float ratio_;

			private int priority_;

			private boolean enabled_;

			/**
			 * Builder bits: 0x1 to 0x40 mark the seven lists from keyword to ranking as owned and
			 * mutable. Then come 0x80 author, 0x100 title, 0x200 version, 0x400 label, 0x800
			 * policy, 0x1000 ratio, 0x2000 enabled, 0x4000 for the tag list as mutable, and 0x8000
			 * priority.
			 */
			private int bitField0_;
			private LazyStringList keyword_ = LazyStringArrayList.EMPTY;

			private List<Item.ItemBuilder> item_ = Collections
					.emptyList();

			private List<Dimensions> dimension_ = Collections
					.emptyList();

			private List<Segment> segment_ = Collections
					.emptyList();

			private List<Segment> excluded_ = Collections
					.emptyList();

			private List<Segment> replacement_ = Collections
					.emptyList();

			private List<Ranking> ranking_ = Collections
					.emptyList();

			private Object author_ = "";

			private Object title_ = "";

			private Object version_ = "0";

			private Object label_ = "";

			private CacheControl policy_ = CacheControl.getDefaultInstance();

			private LazyStringList tags_ = LazyStringArrayList.EMPTY;

			@Override
			public Builder clone() {
				return cloneBuilder();
			}

			private Builder() {
				maybeForceBuilderInitialization();
			}

			// No nested builders need eager creation.
			private void maybeForceBuilderInitialization() {
			}

			private static Profile.Builder create() {
				return new Profile.Builder();
			}

			public Builder cloneBuilder() {
				return create().mergeFrom(buildPartial());
			}

			public Profile getDefaultInstanceForType() {
				return Profile.getDefaultInstance();
			}

			public Profile build() {
				Profile result = buildPartial();
				if (!result.isInitialized()) {
					throw newUninitializedMessageException(result);
				}
				return result;
			}

			/**
			 * Lists are made read-only and their ownership bits cleared in the builder. Presence
			 * bits for single-valued fields are translated to the message layout. For example,
			 * builder 0x1000 (ratio) becomes message 0x20 and builder 0x8000 (priority) becomes
			 * message 0x80.
			 */
			public Profile buildPartial() {
				Profile result = new Profile(this);
				int from_bitField0_ = bitField0_;
				int to_bitField0_ = 0;
				// The keyword list is wrapped read-only and its bit cleared. A later keyword
				// change in the builder would then copy the list first, leaving the built message
				// unchanged.
				if (((bitField0_ & 0x00000001) == 0x00000001)) {
					keyword_ = new UnmodifiableLazyStringList(keyword_);
					bitField0_ = (bitField0_ & ~0x00000001);
				}
				result.keyword_ = keyword_;
				if (((bitField0_ & 0x00000002) == 0x00000002)) {
					item_ = Collections.unmodifiableList(item_);
					bitField0_ = (bitField0_ & ~0x00000002);
				}
				result.item_ = item_;
				if (((bitField0_ & 0x00000004) == 0x00000004)) {
					dimension_ = Collections
							.unmodifiableList(dimension_);
					bitField0_ = (bitField0_ & ~0x00000004);
				}
				result.dimension_ = dimension_;
				if (((bitField0_ & 0x00000008) == 0x00000008)) {
					segment_ = Collections
							.unmodifiableList(segment_);
					bitField0_ = (bitField0_ & ~0x00000008);
				}
				result.segment_ = segment_;
				if (((bitField0_ & 0x00000010) == 0x00000010)) {
					excluded_ = Collections
							.unmodifiableList(excluded_);
					bitField0_ = (bitField0_ & ~0x00000010);
				}
				result.excluded_ = excluded_;
				if (((bitField0_ & 0x00000020) == 0x00000020)) {
					replacement_ = Collections
							.unmodifiableList(replacement_);
					bitField0_ = (bitField0_ & ~0x00000020);
				}
				result.replacement_ = replacement_;
				if (((bitField0_ & 0x00000040) == 0x00000040)) {
					ranking_ = Collections
							.unmodifiableList(ranking_);
					bitField0_ = (bitField0_ & ~0x00000040);
				}
				result.ranking_ = ranking_;
				if (((from_bitField0_ & 0x00000080) == 0x00000080)) {
					to_bitField0_ |= 0x00000001;
				}
				result.author_ = author_;
				if (((from_bitField0_ & 0x00000100) == 0x00000100)) {
					to_bitField0_ |= 0x00000002;
				}
				result.title_ = title_;
				if (((from_bitField0_ & 0x00000200) == 0x00000200)) {
					to_bitField0_ |= 0x00000004;
				}
				result.version_ = version_;
				if (((from_bitField0_ & 0x00000400) == 0x00000400)) {
					to_bitField0_ |= 0x00000008;
				}
				result.label_ = label_;
				if (((from_bitField0_ & 0x00000800) == 0x00000800)) {
					to_bitField0_ |= 0x00000010;
				}
				result.policy_ = policy_;
				if (((from_bitField0_ & 0x00001000) == 0x00001000)) {
					to_bitField0_ |= 0x00000020;
				}
				result.ratio_ = ratio_;
				if (((from_bitField0_ & 0x00002000) == 0x00002000)) {
					to_bitField0_ |= 0x00000040;
				}
				result.enabled_ = enabled_;
				if (((bitField0_ & 0x00004000) == 0x00004000)) {
					tags_ = new UnmodifiableLazyStringList(tags_);
					bitField0_ = (bitField0_ & ~0x00004000);
				}
				result.tags_ = tags_;
				if (((from_bitField0_ & 0x00008000) == 0x00008000)) {
					to_bitField0_ |= 0x00000080;
				}
				result.priority_ = priority_;
				result.bitField0_ = to_bitField0_;
				return result;
			}

			public Profile.Builder mergeFrom(Profile other) {
				if (other == Profile.getDefaultInstance()) {
					return this;
				}
				// Keyword and tag lists follow the same share-or-append rule as the other lists,
				// but copies use LazyStringArrayList and the read-only form is
				// UnmodifiableLazyStringList, as in buildPartial.
				if (!other.keyword_.isEmpty()) {
					if (keyword_.isEmpty()) {
						keyword_ = other.keyword_;
						bitField0_ = (bitField0_ & ~0x00000001);
					} else {
						ensureKeywordIsMutable();
						keyword_.addAll(other.keyword_);
					}

				}
				// If this builder's list is empty, it takes other's list object and clears its
				// bit. Otherwise it copies the list if needed and appends. For example, items [a]
				// merged with [b] give [a, b].
				if (!other.item_.isEmpty()) {
					if (item_.isEmpty()) {
						item_ = other.item_;
						bitField0_ = (bitField0_ & ~0x00000002);
					} else {
						ensureItemIsMutable();
						item_.addAll(other.item_);
					}

				}
				if (!other.dimension_.isEmpty()) {
					if (dimension_.isEmpty()) {
						dimension_ = other.dimension_;
						bitField0_ = (bitField0_ & ~0x00000004);
					} else {
						ensureDimensionIsMutable();
						dimension_.addAll(other.dimension_);
					}

				}
				if (!other.segment_.isEmpty()) {
					if (segment_.isEmpty()) {
						segment_ = other.segment_;
						bitField0_ = (bitField0_ & ~0x00000008);
					} else {
						ensureSegmentIsMutable();
						segment_.addAll(other.segment_);
					}

				}
				if (!other.excluded_.isEmpty()) {
					if (excluded_.isEmpty()) {
						excluded_ = other.excluded_;
						bitField0_ = (bitField0_ & ~0x00000010);
					} else {
						ensureExcludedIsMutable();
						excluded_.addAll(other.excluded_);
					}

				}
				if (!other.replacement_.isEmpty()) {
					if (replacement_.isEmpty()) {
						replacement_ = other.replacement_;
						bitField0_ = (bitField0_ & ~0x00000020);
					} else {
						ensureReplacementIsMutable();
						replacement_.addAll(other.replacement_);
					}

				}
				if (!other.ranking_.isEmpty()) {
					if (ranking_.isEmpty()) {
						ranking_ = other.ranking_;
						bitField0_ = (bitField0_ & ~0x00000040);
					} else {
						ensureRankingIsMutable();
						ranking_.addAll(other.ranking_);
					}

				}
				// The stored Object is taken as is. It may still be the undecoded ByteString from the
				// wire, and conversion to String is left to the getter of the message built later.
				if (other.hasAuthor()) {
					bitField0_ |= 0x00000080;
					author_ = other.author_;

				}
				if (other.hasTitle()) {
					bitField0_ |= 0x00000100;
					title_ = other.title_;

				}
				if (other.hasVersion()) {
					bitField0_ |= 0x00000200;
					version_ = other.version_;

				}
				if (other.hasLabel()) {
					bitField0_ |= 0x00000400;
					label_ = other.label_;

				}
				// The policy merges instead of replacing, through mergePolicy, so fields already
				// set on the builder's policy survive unless other's policy sets them.
				if (other.hasPolicy()) {
					mergePolicy(other.getPolicy());
				}
				if (other.hasRatio()) {
					setRatio(other.getRatio());
				}
				if (other.hasEnabled()) {
					setEnabled(other.isEnabled());
				}
				if (!other.tags_.isEmpty()) {
					if (tags_.isEmpty()) {
						tags_ = other.tags_;
						bitField0_ = (bitField0_ & ~0x00004000);
					} else {
						ensureTagsIsMutable();
						tags_.addAll(other.tags_);
					}

				}
				if (other.hasPriority()) {
					setPriority(other.getPriority());
				}
				setUnknownFields(getUnknownFields().concat(other.unknownFields));
				return this;
			}

			@Override
			public final boolean isInitialized() {
				// Builder-side version of the message check: it covers the nested items,
				// dimensions and the three Segment lists.
				for (int i = 0; i < getItemCount(); i++) {
					if (!getItem(i).isInitialized()) {

						return false;
					}
				}
				for (int i = 0; i < getDimensionCount(); i++) {
					if (!getDimension(i).isInitialized()) {

						return false;
					}
				}
				for (int i = 0; i < getSegmentCount(); i++) {
					if (!getSegment(i).isInitialized()) {

						return false;
					}
				}
				for (int i = 0; i < getExcludedCount(); i++) {
					if (!getExcluded(i).isInitialized()) {

						return false;
					}
				}
				for (int i = 0; i < getReplacementCount(); i++) {
					if (!getReplacement(i).isInitialized()) {

						return false;
					}
				}
				return true;
			}

			public Profile.Builder mergeFrom(
					CodedInputStream input,
					ExtensionRegistryLite extensionRegistry)
							throws InvalidProtocolBufferException {
				Profile parsedMessage = null;
				try {
					parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
				} catch (InvalidProtocolBufferException e) {
					parsedMessage = (Profile) e.getUnfinishedMessage();
					throw e;
				} finally {
					if (parsedMessage != null) {
						mergeFrom(parsedMessage);
					}
				}
				return this;
			}

			/**
			 * The LazyStringArrayList copy gives the builder its own keyword list, apart from any one a
			 * built message shares.
			 */
			private void ensureKeywordIsMutable() {
				if (!((bitField0_ & 0x00000001) == 0x00000001)) {
					keyword_ = new LazyStringArrayList(keyword_);
					bitField0_ |= 0x00000001;
				}
			}

			/**
			 * Copies the item list into a private ArrayList the first time it is changed. The
			 * dimension, segment, excluded, replacement and ranking versions below do the same
			 * with their own bits.
			 */
			private void ensureItemIsMutable() {
				if (!((bitField0_ & 0x00000002) == 0x00000002)) {
					item_ = new ArrayList<Item.ItemBuilder>(
							item_);
					bitField0_ |= 0x00000002;
				}
			}

			/**
			 * Read-side accessors for the builder's lists, used by isInitialized. Their index
			 * rules follow java.util.List.get.
			 */
			public int getItemCount() {
				return item_.size();
			}
			public Item.ItemBuilder getItem(int index) {
				return item_.get(index);
			}

			private void ensureDimensionIsMutable() {
				if (!((bitField0_ & 0x00000004) == 0x00000004)) {
					dimension_ = new ArrayList<Dimensions>(
							dimension_);
					bitField0_ |= 0x00000004;
				}
			}

			public int getDimensionCount() {
				return dimension_.size();
			}
			public Dimensions getDimension(int index) {
				return dimension_.get(index);
			}

			private void ensureSegmentIsMutable() {
				if (!((bitField0_ & 0x00000008) == 0x00000008)) {
					segment_ = new ArrayList<Segment>(
							segment_);
					bitField0_ |= 0x00000008;
				}
			}

			public int getSegmentCount() {
				return segment_.size();
			}
			public Segment getSegment(int index) {
				return segment_.get(index);
			}

			private void ensureExcludedIsMutable() {
				if (!((bitField0_ & 0x00000010) == 0x00000010)) {
					excluded_ = new ArrayList<Segment>(
							excluded_);
					bitField0_ |= 0x00000010;
				}
			}

			public int getExcludedCount() {
				return excluded_.size();
			}
			public Segment getExcluded(int index) {
				return excluded_.get(index);
			}

			private void ensureReplacementIsMutable() {
				if (!((bitField0_ & 0x00000020) == 0x00000020)) {
					replacement_ = new ArrayList<Segment>(
							replacement_);
					bitField0_ |= 0x00000020;
				}
			}

			public int getReplacementCount() {
				return replacement_.size();
			}
			public Segment getReplacement(int index) {
				return replacement_.get(index);
			}

			private void ensureRankingIsMutable() {
				if (!((bitField0_ & 0x00000040) == 0x00000040)) {
					ranking_ = new ArrayList<Ranking>(
							ranking_);
					bitField0_ |= 0x00000040;
				}
			}

			/**
			 * If a non-default policy is already set, the present fields of value are merged onto
			 * it through a fresh CacheControl builder. Otherwise value replaces it. For example,
			 * current {maxAge 60} merged with {maxStale 10} gives {maxAge 60, maxStale 10}.
			 */
			public Profile.Builder mergePolicy(
					CacheControl value) {
				// The identity check against the default instance means an unset policy is
				// replaced directly, with no merge step.
				if ((bitField0_ & 0x00000800) == 0x00000800
						&& policy_ != CacheControl.getDefaultInstance()) {
					policy_ = CacheControl.newBuilder(policy_).mergeFrom(value).
							buildPartial();
				} else {
					policy_ = value;
				}

				// The bit is set in both branches, so the policy counts as present afterwards even
				// when value was the default instance.
				bitField0_ |= 0x00000800;
				return this;
			}

			/**
			 * Marks ratio present even for 0F, so buildPartial sets message bit 0x20 and writeTo
			 * emits field 15.
			 */
			public Profile.Builder setRatio(float value) {
				bitField0_ |= 0x00001000;
				ratio_ = value;

				return this;
			}

			public Profile.Builder setEnabled(boolean value) {
				bitField0_ |= 0x00002000;
				enabled_ = value;

				return this;
			}

			private void ensureTagsIsMutable() {
				if (!((bitField0_ & 0x00004000) == 0x00004000)) {
					tags_ = new LazyStringArrayList(tags_);
					bitField0_ |= 0x00004000;
				}
			}

			/**
			 * Marks priority present even for 0. buildPartial translates bit 0x8000 to message bit
			 * 0x80.
			 */
			public Profile.Builder setPriority(int value) {
				bitField0_ |= 0x00008000;
				priority_ = value;

				return this;
			}
		}

		static {
			defaultInstance = new Profile(true);
			// The noInit constructor sets only unknownFields. initFields then supplies the empty
			// lists, the "" and "0" strings and the default policy, once at class load.
			defaultInstance.initFields();
		}
	}

	/**
	 * Holds the ItemBuilder message that Profile lists at tag 18. ItemBuilder declares no fields:
	 * everything read for it is kept in its unknown-field set.
	 */
	public static final class Item {

		/**
		 * Message with no declared fields. Everything parsed for it ends up in unknownFields and
		 * is written back unchanged, so its bytes pass through Profile intact.
		 */
		public static final class ItemBuilder extends GeneratedMessageLite {
			private ItemBuilder(GeneratedMessageLite.Builder builder) {
				super(builder);
				this.unknownFields = builder.getUnknownFields();
			}
			private ItemBuilder(boolean noInit) {
				this.unknownFields = ByteString.EMPTY;
			}

			/**
			 * Created inline. There are no fields, so no initFields step is needed.
			 */
			private static final ItemBuilder defaultInstance = new ItemBuilder(true);

			@Override
			public ItemBuilder getDefaultInstanceForType() {
				return defaultInstance;
			}

			@Override
			public ItemBuilder.Builder toBuilder() {
				// Copies this message's unknown bytes into a new builder.
				return newBuilder().mergeFrom(this);
			}

			@Override
			public MessageLite.Builder newBuilderForType() {
				return newBuilder();
			}

			private final ByteString unknownFields;
			private ItemBuilder(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
					throws InvalidProtocolBufferException {
				ByteString.Output unknownFields =
						ByteString.newOutput();
				CodedOutputStream output = CodedOutputStream.newInstance(unknownFields);
				try {
					int tag;
					// Reads tag by tag. parseUnknownField copies each non-zero tag, with its
					// payload, into output. The loop stops on tag 0 or when that call returns
					// false.
					do {
						tag = input.readTag();
					} while (tag != 0 && parseUnknownField(input, output, extensionRegistry, tag));
				} catch (InvalidProtocolBufferException e) {
					throw e.setUnfinishedMessage(this);
				} catch (IOException e) {
					throw new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this);
				} finally {
					try {
						output.flush();
					} catch (IOException e) {
					} finally {
						this.unknownFields = unknownFields.toByteString();
					}
					makeExtensionsImmutable();
				}
			}

			public static Parser<ItemBuilder> PARSER =
					new AbstractParser<ItemBuilder>() {
						public ItemBuilder parsePartialFrom(
								CodedInputStream input,
								ExtensionRegistryLite extensionRegistry)
										throws InvalidProtocolBufferException {
							return new ItemBuilder(input, extensionRegistry);
						}
					};

			@Override
			public Parser<ItemBuilder> getParserForType() {
				return PARSER;
			}

			@Override
			public final boolean isInitialized() {
				return true;
			}

			@Override
			public void writeTo(CodedOutputStream output) throws IOException {
				// Writes only the saved bytes, so parsing and then writing an ItemBuilder gives
				// back the bytes it was parsed from.
				output.writeRawBytes(unknownFields);
			}

			@Override
			public int getSerializedSize() {
				// The size equals the number of unknown bytes. For example, an ItemBuilder parsed
				// from 5 bytes reports 5.
				return unknownFields.size();
			}

			// With no fields, all ItemBuilder messages are equal, as unknown fields are not
			// compared.
			@Override
			public boolean equals(final Object obj) {
				return obj instanceof ItemBuilder;
			}

			@Override
			public int hashCode() {
				// A fixed value, so every ItemBuilder has the same hash, which fits equals
				// treating them all as equal.
				return (19 * 41) + ItemBuilder.class.hashCode();
			}

			public static ItemBuilder.Builder newBuilder() {
				return new ItemBuilder.Builder();
			}

			public static final class Builder extends GeneratedMessageLite.Builder<ItemBuilder, Builder> {

				@Override
				public Builder clone() {
					// Builds the current state and merges it into a fresh builder, so the copy has
					// its own unknown bytes.
					return newBuilder().mergeFrom(build());
				}

				@Override
				public ItemBuilder getDefaultInstanceForType() {
					return defaultInstance;
				}

				@Override
				public final boolean isInitialized() {
					return true;
				}

				public ItemBuilder build() {
					// Nothing can be missing, so build returns the partial result without
					// checking.
					return buildPartial();
				}

				public ItemBuilder buildPartial() {
					return new ItemBuilder(this);
				}

				public ItemBuilder.Builder mergeFrom(ItemBuilder other) {
					// Appends other's unknown bytes after this builder's own.
					setUnknownFields(getUnknownFields().concat(other.unknownFields));
					return this;
				}

				public ItemBuilder.Builder mergeFrom(
						CodedInputStream input,
						ExtensionRegistryLite extensionRegistry)
								throws InvalidProtocolBufferException {
					ItemBuilder parsedMessage = null;
					try {
						parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
					} catch (InvalidProtocolBufferException e) {
						parsedMessage = (ItemBuilder) e.getUnfinishedMessage();
						throw e;
					} finally {
						if (parsedMessage != null) {
							mergeFrom(parsedMessage);
						}
					}
					return this;
				}
			}
		}
	}
}
