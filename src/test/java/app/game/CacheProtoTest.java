package app.game;

import static org.junit.Assert.*;

import java.util.Arrays;

import org.junit.Test;

import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.UninitializedMessageException;

import app.game.CacheProto.CacheControl;
import app.game.CacheProto.Dimensions;
import app.game.CacheProto.Profile;
import app.game.CacheProto.Segment;

public class CacheProtoTest {

	/**
	 * The cast keeps the low eight bits, so values up to 0xFF can be written as they appear on the
	 * wire.
	 */
	private static byte[] bytes(int... values) {
		byte[] out = new byte[values.length];
		for (int i = 0; i < values.length; i++) {
			out[i] = (byte) values[i];
		}
		return out;
	}

	private static final byte[] PROFILE = bytes(
			10, 2, 'a', 'b', 10, 1, 'c', // keywords
			18, 2, 8, 5, // an item holding only an unknown field
			26, 4, 8, 3, 16, 4, // dimension 3 x 4
			34, 10, 16, 7, 26, 2, 1, 2, 24, 9, 8, 1, // segment: start, packed ids, one id, optional
			58, 6, 10, 2, 5, 6, 16, 3, // ranking: packed positions, one score
			74, 2, 'h', 'i', // author
			114, 4, 8, 2, 16, 60, // policy: PRIVATE, max age 60
			125, 0, 0, 0xC0, 0x3F, // ratio 1.5f
			0x82, 1, 1, 'x', // tag
			0x88, 1, 0xFF, 0xFF, 0xFF, 0xFF, 0xFF, 0xFF, 0xFF, 0xFF, 0xFF, 1, // priority -1
			0x90, 1, 1, // enabled
			0xA0, 1, 7); // unknown field 20

	private static Profile parse(byte[] data) throws Exception {
		// parsePartialFrom skips the required-field check, so incomplete messages parse without
		// throwing.
		return Profile.PARSER.parsePartialFrom(data);
	}

	@Test
	public void profileParsesBuildsAndKeepsUnknownFields() throws Exception {
		Profile p = parse(PROFILE);
		assertEquals(Arrays.asList("ab", "c"), p.getKeywordList());
		assertEquals(1, p.getItemCount());
		assertEquals(3, p.getDimension(0).getWidth());
		assertEquals(4, p.getDimension(0).getHeight());
		Segment s = p.getSegment(0);
		assertEquals(7, s.getStart());
		assertEquals(Arrays.asList(1, 2, 9), s.getIdList());
		assertTrue(s.isOptional());
		assertEquals(Arrays.asList(5, 6), p.getRankingList().get(0).getPositionList());
		assertEquals(Arrays.asList(3), p.getRankingList().get(0).getScoreList());
		assertEquals("hi", p.getAuthor());
		assertEquals(CacheControl.CacheScope.PRIVATE, p.getPolicy().getScope());
		assertEquals(60, p.getPolicy().getMaxAge());
		assertEquals(1.5f, p.getRatio(), 0f);
		assertEquals(Arrays.asList("x"), p.getTagList());
		assertEquals(-1, p.getPriority());
		assertTrue(p.isEnabled());
		assertFalse(p.hasTitle());
		// An absent field reads as its declared default.
		assertEquals("0", p.getVersion());

		// Unlike parsePartialFrom, build checks required fields, so this also shows that PROFILE
		// is complete.
		Profile built = Profile.newBuilder().mergeFrom(PROFILE).build();
		assertEquals(p, built);
		assertEquals(p, parse(PROFILE));
		// Written out and read back, it keeps every field and the unknown ones.
		assertEquals(p.hashCode(), parse(p.toByteArray()).hashCode());
		assertEquals(p.hashCode(), built.hashCode());
		assertEquals(p.hashCode(), p.toBuilder().build().hashCode());

		// Unknown fields are not compared but are hashed: without field 20 the hash changes.
		Profile without = parse(Arrays.copyOf(PROFILE, PROFILE.length - 3));
		assertEquals(p, without);
		assertNotEquals(p.hashCode(), without.hashCode());
	}

	@Test
	public void buildThrowsWhenRequiredFieldMissing() throws Exception {
		Dimensions.Builder noHeight = Dimensions.newBuilder().mergeFrom(bytes(8, 3));
		// Only build checks: mergeFrom accepts the incomplete bytes.
		assertThrows(UninitializedMessageException.class, noHeight::build);
		// A segment without its start makes the enclosing profile uninitialized.
		Profile.Builder noStart = Profile.newBuilder().mergeFrom(bytes(34, 2, 32, 1));
		assertThrows(UninitializedMessageException.class, noStart::build);
	}

	@Test
	public void unknownFieldsOfEveryWireTypeAreSkipped() throws Exception {
		Dimensions d = Dimensions.PARSER.parsePartialFrom(bytes(
				0x19, 1, 2, 3, 4, 5, 6, 7, 8, // field 3, fixed64
				0x22, 2, 9, 9, // field 4, length-delimited
				0x2B, 8, 1, 0x2C, // field 5, a group holding a varint
				0x35, 1, 2, 3, 4, // field 6, fixed32
				8, 0xAC, 2, 16, 1));
		assertEquals(300, d.getWidth());
		assertEquals(1, d.getHeight());
		Dimensions plain = Dimensions.newBuilder().setWidth(300).setHeight(1).build();
		assertEquals(plain, d);
		// The two are equal by fields, yet the hash includes the skipped unknown fields.
		assertNotEquals(plain.hashCode(), d.hashCode());

		// An enum number CacheScope lacks is kept as an unknown field, not as the scope.
		CacheControl c = CacheControl.PARSER.parsePartialFrom(bytes(8, 9));
		assertFalse(c.hasScope());
		assertNotEquals(CacheControl.getDefaultInstance().hashCode(), c.hashCode());
	}

	@Test
	public void limitsAndTruncationThrowInvalidProtocol() throws Exception {
		// The packed run ends at its length, and the next field is read outside it.
		Segment s = Segment.PARSER.parsePartialFrom(bytes(26, 1, 4, 16, 5));
		assertEquals(Arrays.asList(4), s.getIdList());
		assertEquals(5, s.getStart());

		InvalidProtocolBufferException e = assertThrows(InvalidProtocolBufferException.class,
				() -> Dimensions.PARSER.parsePartialFrom(bytes(8, 3, 16)));
		// The exception carries what was read before the failure.
		assertEquals(3, ((Dimensions) e.getUnfinishedMessage()).getWidth());
		Dimensions.Builder partial = Dimensions.newBuilder();
		assertThrows(InvalidProtocolBufferException.class, () -> partial.mergeFrom(bytes(8, 3, 16, 0x80)));
		// A failed mergeFrom leaves in the builder the fields merged before it.
		assertTrue(partial.hasWidth());

		assertThrows(InvalidProtocolBufferException.class, () -> parse(bytes(26, 5, 8, 3))); // message longer than the input
		assertThrows(InvalidProtocolBufferException.class, () -> parse(bytes(125, 0, 0))); // float cut short
		assertThrows(InvalidProtocolBufferException.class, () -> parse(bytes(0x0E, 1))); // wire type 6
		assertThrows(InvalidProtocolBufferException.class, () -> parse(bytes(26, 1, 0x0C))); // end group that was never opened
	}
}
