package bitstream;

import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.common.BitArray;

/**
 * Decodes a bit sequence that switches between three character sets: digit pairs in 7 bits, a 5/6
 * bit set and a 5/7/8 bit set. Short marker runs switch sets, and an escape value ends a block.
 */
public final class BitStreamDecoder {
   /**
    * Scratch buffer shared by every decodeStep call. It is cleared at the start of each step, so
    * its content is only valid until the next step.
    */
   public final StringBuilder result = new StringBuilder();
   public final BitArray bits;
   public final DecodeState state = new DecodeState();

   public BitStreamDecoder(BitArray bits) {
      this.bits = bits;
   }

   /**
    * Appends each decoded block to the given builder until a step no longer moves the position. A
    * leftover digit from one block becomes the starting text of the next.
    */
   public final String decodeText(StringBuilder result, int index) throws NotFoundException, FormatException {
      String remaining = null;
      do {
         ShallowDecoder shallowDecoder = decodeStep(index, remaining);
         // A null result adds nothing for this block.
         String decodeResult = TextDecoder.decode(shallowDecoder.text);
         if (decodeResult != null)
            result.append(decodeResult);
         remaining = shallowDecoder.hasExtraText ? String.valueOf(shallowDecoder.extra) : null;
         int newPosition = shallowDecoder.position;
         // No progress means the end of the data or a spot no mode can read. Stopping here
         // prevents an endless loop.
         if (index == newPosition)
            return result.toString();
         index = newPosition;
      } while (true);
   }

   /**
    * Decodes from index until a block ends or the position stops moving, and returns the text with
    * the new position. A non-null text is put in front of the decoded characters.
    */
   public final ShallowDecoder decodeStep(int index, String text) throws FormatException {
      result.setLength(0);

      // Add the rest text
      if (text != null) {
         result.append(text);
      }

      state.position = index;

      BlockResult blockResult;
      boolean finished;
      int oldPosition;
      int newPosition;
      // A pass that changes mode also moves the position, so the loop goes on in the new mode.
      do {
         oldPosition = state.position;
         int decodeStepMode = state.mode;
         // Decode the segment
         if (decodeStepMode == 2) {
            // Characters of 5 or 6 bits
            while (true) {
               // A character is there when 5 bits read 5..15, or 6 bits read below 63. For
               // example, 6 bits 111111 = 63 is not a character.
               int pos = state.position;
               boolean stillAlphaNumeric;
               if (pos + 5 <= bits.getSize()) {
                  int value = readValue(pos, 5);
                  if (value >= 5 && value < 16) {
                     stillAlphaNumeric = true;
                  } else if (pos + 6 > bits.getSize()) {
                     stillAlphaNumeric = false;
                  } else {
                     value = readValue(pos, 6);
                     stillAlphaNumeric = value >= 16 && value < 63;
                  }
               } else {
                  stillAlphaNumeric = false;
               }

               if (!stillAlphaNumeric) {
                  // Three zero bits switch to digit pairs, and 00100 switches to the 5/7/8 bit
                  // set. If neither matches, the position stays put and the outer loop stops.
                  if (hasNumericRun(state.position)) {
                     state.advance(3);
                     state.mode = 1;
                  } else if (isAlphanumericIso646Latch(state.position)) {
                     // With five bits or fewer left, the position is set to the end instead of
                     // advancing.
                     if (state.position + 5 < bits.getSize()) {
                        state.advance(5);
                     } else {
                        state.position = bits.getSize();
                     }

                     state.mode = 3;
                  }

                  blockResult = new BlockResult(null, false);
                  break;
               }

               CharToken token = parseAlphanumeric();
               int tokenPosition = state.position = token.position;
               // The escape value 15 ends the block, and the escape itself is not added to the
               // text.
               if (token.value == '$') {
                  blockResult = new BlockResult(new ShallowDecoder(tokenPosition, result.toString()), true);
                  break;
               }
               result.append(token.value);
            }
         } else if (decodeStepMode == 3) {
            // Characters of 5, 7 or 8 bits
            while (true) {
               int pos = state.position;
               boolean stillIso646;
               // A character is there when 5 bits read 5..15, 7 bits read 64..115, or 8 bits read
               // 232..252.
               if (pos + 5 <= bits.getSize()) {
                  int value = readValue(pos, 5);
                  if (value >= 5 && value < 16) {
                     stillIso646 = true;
                  } else if (pos + 7 > bits.getSize()) {
                     stillIso646 = false;
                  } else {
                     value = readValue(pos, 7);
                     if (value >= 64 && value < 116) {
                        stillIso646 = true;
                     } else if (pos + 8 > bits.getSize()) {
                        stillIso646 = false;
                     } else {
                        value = readValue(pos, 8);
                        stillIso646 = value >= 232 && value < 253;
                     }
                  }
               } else {
                  stillIso646 = false;
               }

               if (!stillIso646) {
                  // Same markers as the 5/6 bit set, except that 00100 switches back to that set.
                  if (hasNumericRun(state.position)) {
                     state.advance(3);
                     state.mode = 1;
                  } else if (isAlphanumericIso646Latch(state.position)) {
                     if (state.position + 5 < bits.getSize()) {
                        state.advance(5);
                     } else {
                        state.position = bits.getSize();
                     }

                     state.mode = 2;
                  }

                  blockResult = new BlockResult(null, false);
                  break;
               }

               CharToken token = parseIso646();
               int tokenPosition = state.position = token.position;
               if (token.value == '$') {
                  blockResult = new BlockResult(new ShallowDecoder(tokenPosition, result.toString()), true);
                  break;
               }
               result.append(token.value);
            }
         } else {
            // Pairs of digits in 7 bits
            while (true) {
               int pos = state.position;
               boolean stillNumeric;
               // With seven bits available, a pair is read unless the first four bits are all
               // zero. With fewer bits, four are enough for a final shortened pair.
               if (pos + 7 <= bits.getSize()) {
                  stillNumeric = false;
                  for (int i = pos; i < pos + 3; i++) {
                     if (bits.get(i)) {
                        stillNumeric = true;
                        break;
                     }
                  }
                  if (!stillNumeric) {
                     stillNumeric = bits.get(pos + 3);
                  }
               } else {
                  stillNumeric = pos + 4 <= bits.getSize();
               }

               if (!stillNumeric) {
                  // Up to four zero bits switch to the 5/6 bit set
                  boolean toAlphaNumeric = false;
                  // Switches to the 5/6 bit set only if at least one bit remains and the bits
                  // present among the next four are all zero.
                  if (pos + 1 <= bits.getSize()) {
                     toAlphaNumeric = true;
                     for (int i = 0; i < 4 && pos + i < bits.getSize(); i++) {
                        if (bits.get(pos + i)) {
                           toAlphaNumeric = false;
                           break;
                        }
                     }
                  }
                  if (toAlphaNumeric) {
                     state.mode = 2;
                     state.advance(4);
                  }

                  blockResult = new BlockResult(null, false);
                  break;
               }

               DigitPair digits;
               // Shortened pair of four bits: 0 ends the block with no digit. Any other value v
               // gives the digit v - 1 and ends the block, so 0101 = 5 gives 4.
               if (pos + 7 > bits.getSize()) {
                  int value = readValue(pos, 4);
                  if (value == 0) {
                     digits = new DigitPair(bits.getSize(), 10, 10);
                  } else {
                     digits = new DigitPair(bits.getSize(), value - 1, 10);
                  }
               } else {
                  // Seven bits hold 8 + 11 * first + second, with each value 0..10. For example,
                  // 59 - 8 = 51 gives the digits 4 and 7.
                  int value = readValue(pos, 7) - 8;
                  digits = new DigitPair(pos + 7, value / 11, value % 11);
               }

               state.position = digits.position;
               // A digit value of 10 ends the block instead of being a digit
               if (digits.firstDigit == 10) {
                  ShallowDecoder decoded = digits.secondDigit == 10
                          ? new ShallowDecoder(digits.position, result.toString())
                          : new ShallowDecoder(digits.position, result.toString(), digits.secondDigit);
                  blockResult = new BlockResult(decoded, true);
                  break;
               }
               result.append(digits.firstDigit);
               // A second value of 10 ends the block after the first digit.
               if (digits.secondDigit == 10) {
                  blockResult = new BlockResult(new ShallowDecoder(state.position, result.toString()), true);
                  break;
               }
               result.append(digits.secondDigit);
            }
         }

         finished = blockResult.finished;
         newPosition = state.position;

         // Continue the decoding while the position moves and no block finished
      } while (oldPosition != newPosition && !finished);

      // Only a digit-pair block carries an extra digit. It is passed on with the final position.
      ShallowDecoder shallowDecoder = blockResult.decoded;
      return shallowDecoder != null && shallowDecoder.hasExtraText ?
              new ShallowDecoder(newPosition, result.toString(), shallowDecoder.extra) :
              new ShallowDecoder(newPosition, result.toString());
   }


   /**
    * Reads one character of 5, 7 or 8 bits at the current position.
    *
    * @return $ character if the escape code is entered
    * @throws FormatException if the 8 bit value is not in the table
    */
   private CharToken parseIso646() throws FormatException {
      int currentPos = state.position;
      int cval = readValue(currentPos, 5);
      int cval2;
      if (cval == 15) {
         currentPos += 5;
         return new CharToken(currentPos,'$');
      } else if (cval >= 5 && cval < 15) {
         // Values 5..14 map to '0'..'9', so 5 + 43 = 48 is '0'.
         cval2 = cval + 48 - 5;
         currentPos += 5;
         return new CharToken(currentPos, ( char) cval2);
      } else {
         cval2 = readValue(currentPos, 7);
         // Values 64..89 map to 'A'..'Z' and 90..115 to 'a'..'z'. For example, 90 + 7 = 97 is 'a'.
         if (cval2 >= 64 && cval2 < 90) {
            cval2 += 65 - 64;
            currentPos += 7;
            return new CharToken(currentPos, (char)cval2);
         } else if (cval2 >= 90 && cval2 < 116) {
            cval2 += 97 - 90;
            currentPos += 7;
            return new CharToken(currentPos, (char)cval2);
         } else {
            // decodeStep accepts only 232..252 here, so the exception is reached only by calls
            // that skip that check.
            cval2 = readValue(currentPos, 8);
            char finalChar = 0;
            switch (cval2) {
               case 232:
                  finalChar = '!';
                  break;
               case 233:
                  finalChar = '"';
                  break;
               case 234:
                  finalChar = '%';
                  break;
               case 235:
                  finalChar = '&';
                  break;
               case 236:
                  finalChar = '\'';
                  break;
               case 237:
                  finalChar = '(';
                  break;
               case 238:
                  finalChar = ')';
                  break;
               case 239:
                  finalChar = '*';
                  break;
               case 240:
                  finalChar = '+';
                  break;
               case 241:
                  finalChar = ',';
                  break;
               case 242:
                  finalChar = '-';
                  break;
               case 243:
                  finalChar = '.';
                  break;
               case 244:
                  finalChar = '/';
                  break;
               case 245:
                  finalChar = ':';
                  break;
               case 246:
                  finalChar = ';';
                  break;
               case 247:
                  finalChar = '<';
                  break;
               case 248:
                  finalChar = '=';
                  break;
               case 249:
                  finalChar = '>';
                  break;
               case 250:
                  finalChar = '?';
                  break;
               case 251:
                  finalChar = '_';
                  break;
               case 252:
                  finalChar = ' ';
                  break;
               default:
                  throw FormatException.getFormatInstance();
            }
            currentPos += 8;
            return new CharToken(currentPos, finalChar);
         }
      }
   }

   /**
    * Reads one character of 5 or 6 bits at the current position.
    *
    * @return $ character if the escape code is entered
    */
   private CharToken parseAlphanumeric() {
      int currentPos = state.position;
      int cval = readValue(currentPos, 5);
      if (cval == 15) {
         currentPos += 5;
         return new CharToken(currentPos, '$');
      } else if (cval >= 5 && cval < 15) {
         // 5 gives '0' and 14 gives '9'.
         cval += 48 - 5;
         currentPos += 5;
         return new CharToken(currentPos, (char)cval);
      } else {
         int cval2 = readValue(currentPos, 6);
         // Values 32..57 map to 'A'..'Z', so 32 + 33 = 65 is 'A'.
         if (cval2 >= 32 && cval2 < 58) {
            cval2 += 33;
            currentPos += 6;
            return new CharToken(currentPos,(char)cval2);
         } else {
            char c;
            // decodeStep's check keeps 6 bit values below 63, so from there only 58..62 arrive
            // here.
            switch (cval2) {
               case 58:
                  c = '*';
                  break;
               case 59:
                  c = ',';
                  break;
               case 60:
                  c = '-';
                  break;
               case 61:
                  c = '.';
                  break;
               case 62:
                  c = '/';
                  break;
               default:
                  throw new IllegalStateException("Decoding invalid alphanumeric value: " + cval2);
            }
            currentPos += 6;
            return new CharToken(currentPos,c);
         }
      }
   }

   /**
    * Whether the three bits at the position are all zero, which switches to digit pairs.
    */
   public final boolean hasNumericRun(int pos) {
      // Fewer than three remaining bits never count as a marker.
      if (pos + 3 > bits.getSize()) {
         return false;
      } else {
         for(int i = pos; i < pos + 3; ++i) {
            if (bits.get(i)) {
               return false;
            }
         }

         return true;
      }
   }

   /**
    * Whether the bits at the position read 00100 (as far as they reach),
    * which switches between the 5/6 bit and the 5/7/8 bit sets.
    */
   public final boolean isAlphanumericIso646Latch(int pos) {
      // A marker cut off by the end still counts if the bits present match, e.g. a lone 0 or 001
      // at the end.
      if (pos + 1 > bits.getSize()) {
         return false;
      } else {
         for(int i = pos; i < pos + 5 && i < bits.getSize(); ++i) {
            if (i == pos+2){
               if (!bits.get(i)){
                  return false;
               }
            }else if(bits.get(i)){
               return false;
            }
         }

         return true;
      }
   }

   /**
    * Reads numBits bits from bitOffset, most significant first. For example, bits 1,0,1 give 5.
    * numBits must stay below 32 to fit an int.
    */
   public static int readBits(BitArray bits, int bitOffset, int numBits){
      int result = 0;
      for (int i = 0; i < numBits; i++){
         if (bits.get(bitOffset + i))
         {
            result |= 1 << (numBits - i - 1);
         }
      }
      return result;
   }

   public final int readValue(int bitOffset, int numBits) {
      return readBits(bits, bitOffset, numBits);
   }
}
