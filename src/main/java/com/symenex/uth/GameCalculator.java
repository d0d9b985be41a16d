/*
 * Works out the expected result of each decision in a poker game played against a dealer, and
 * shows the outcome tables in an applet. init must run first: PrepareData fills the Prize payout
 * table and a table of packed ranks for all 2,598,960 five-card hands. The seven-card GetHandRank
 * reads that table by combinatorial index. Each AnalyzeDecision overload resets the shared
 * counters and fills RaiseCount and CheckCount with outcome counts. It weights those counts by
 * Prize into RaiseValue and CheckValue, builds HTML through FillHTML and returns the better line
 * as text. The two-card case reads precomputed counts from the dp1.bin resource; the five- and
 * seven-card cases enumerate the unseen cards.
 */
package com.symenex.uth;

import java.awt.Color;
import java.io.DataInputStream;
import java.io.IOException;
import java.text.DecimalFormat;

import javax.swing.JApplet;
import javax.swing.JLabel;

/**
 * All analysis state lives in instance fields, so the results of one AnalyzeDecision call stay
 * readable only until the next call resets them.
 */
public final class GameCalculator extends JApplet
{
  /**
   * Probability-weighted stake (2 plus play bet) of the line FillHTML last processed; after
   * FillHTML returns it holds the check line's figure, because that line is processed second.
   */
  private double AverageBet = 0;
  /**
   * Expected result in Prize units of the check (or fold) line, set by AnalyzeDecision; RaiseValue
   * is the same for the raise (or call) line.
   */
  public double CheckValue = 0;
  public double RaiseValue = 0;

  /**
   * Outcome counts indexed [hand category 0-9][bet level 0-3][dealer result: 0 dealer ahead, 1
   * player ahead, 2 equal][dealer qualifies 0/1], the same shape as Prize so each cell can be
   * weighted by its payout.
   */
  private long[][][][] CheckCount = new long[10][4][3][2];
  private long[][][][] RaiseCount = new long[10][4][3][2];

  /**
   * Choose2[n] holds n choose 2, e.g. Choose2[4] = 6 and Choose2[45] = 990; Choose3 to Choose5
   * hold n choose 3, 4 and 5 and supply the terms of HandRank indexes.
   */
  private final int[] Choose2 = { 0, 0, 1, 3, 6, 10, 15, 21, 28, 36, 45, 55, 66, 78, 91, 105, 120, 136, 153, 171, 190, 210,
      231, 253, 276, 300, 325, 351, 378, 406, 435, 465, 496, 528, 561, 595, 630, 666, 703, 741, 780, 820, 861, 903, 946, 990,
      1035, 1081, 1128, 1176, 1225, 1275, 1326, 1378, 1431, 1485, 1540, 1596, 1653, 1711, 1770, 1830, 1891, 1953, 2016, 2080 };

  private final int[] Choose3 = { 0, 0, 0, 1, 4, 10, 20, 35, 56, 84, 120, 165, 220, 286, 364, 455, 560, 680, 816, 969, 1140,
      1330, 1540, 1771, 2024, 2300, 2600, 2925, 3276, 3654, 4060, 4495, 4960, 5456, 5984, 6545, 7140, 7770, 8436, 9139, 9880,
      10660, 11480, 12341, 13244, 14190, 15180, 16215, 17296, 18424, 19600, 20825, 22100, 23426, 24804, 26235, 27720, 29260,
      30856, 32509, 34220, 35990, 37820, 39711, 41664, 43680 };

  private final int[] Choose4 = { 0, 0, 0, 0, 1, 5, 15, 35, 70, 126, 210, 330, 495, 715, 1001, 1365, 1820, 2380, 3060, 3876,
      4845, 5985, 7315, 8855, 10626, 12650, 14950, 17550, 20475, 23751, 27405, 31465, 35960, 40920, 46376, 52360, 58905, 66045,
      73815, 82251, 91390, 101270, 111930, 123410, 135751, 148995, 163185, 178365, 194580, 211876, 230300, 249900, 270725,
      292825, 316251, 341055, 367290, 395010, 424270, 455126, 487635, 521855, 557845, 595665, 635376, 677040 };

  /**
   * Choose5[52] equals the size of HandRank, the number of five-card subsets of 52 cards.
   */
  private final int[] Choose5 = { 0, 0, 0, 0, 0, 1, 6, 21, 56, 126, 252, 462, 792, 1287, 2002, 3003, 4368, 6188, 8568, 11628,
      15504, 20349, 26334, 33649, 42504, 53130, 65780, 80730, 98280, 118755, 142506, 169911, 201376, 237336, 278256, 324632,
      376992, 435897, 501942, 575757, 658008, 749398, 850668, 962598, 1086008, 1221759, 1370754, 1533939, 1712304, 1906884,
      2118760, 2349060, 2598960, 2869685, 3162510, 3478761, 3819816, 4187106, 4582116, 5006386, 5461512, 5949147, 6471002,
      7028847, 7624512, 8259888 };

  /**
   * FormatDec is used for averages and per-row values, FormatInt for counts, FormatPay for payouts
   * and FormatPct for probabilities.
   */
  private final DecimalFormat FormatDec = new DecimalFormat("#,##0.000000");
  private final DecimalFormat FormatInt = new DecimalFormat("#,###");
  private final DecimalFormat FormatPay = new DecimalFormat("#,###.#");
  private final DecimalFormat FormatPct = new DecimalFormat("0.0000%");

  /**
   * Indexed by hand category, the packed rank shifted right by 20.
   */
  private final String[] HandName = { "High Card", "One Pair", "Two Pair", "Three of a Kind", "Straight", "Flush", "Full House",
      "Four of a Kind", "Straight Flush", "Royal Flush" };

  /**
   * Packed rank of every five-card hand, stored at index c1 + C(c2,2) + C(c3,3) + C(c4,4) +
   * C(c5,5) for card indexes c1 < c2 < c3 < c4 < c5.
   */
  private int[] HandRank = new int[2598960];

  /**
   * HTML[0] holds the seven table columns of the raise (or call) line and HTML[1] those of the
   * check (or fold) line.
   */
  public String[][] HTML = new String[2][7];

  /**
   * Lowest packed rank of category 1; any rank below it is a high card, and that is how a dealer
   * hand is judged not to qualify.
   */
  final int OnePair = 0x100000;

  /**
   * Extra amount per hand category added when the player wins, e.g. Full House (index 6) adds 3.
   */
  private final double[] Paytable = { 0, 0, 0, 0, 1, 1.5, 3, 10, 50, 500 };

  /**
   * Net result in units for each [category][bet level][dealer result][qualifies] cell, built in
   * PrepareData.
   */
  double[][][][] Prize = new double[10][4][3][2];

  /**
   * Card index 0-51 maps to rank index % 13 and suit index / 13; the low-straight checks treat
   * rank 12 as the ace below rank 0.
   */
  private final int[] Rank = { 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 0, 1, 2, 3,
      4, 5, 6, 7, 8, 9, 10, 11, 12, 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12 };

  private final int[] Suit = { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 2, 2, 2, 2, 2, 2,
      2, 2, 2, 2, 2, 2, 2, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3 };

  @Override
  public final void init()
  {
    // Must finish before any AnalyzeDecision call, because every analysis reads Prize and
    // HandRank.
    PrepareData();
    getContentPane().setBackground(new Color(0xF3F3E3));
    add(new JLabel(" "));
    repaint();
  }

  public final boolean IsInstalled()
  {
    // Always returns true and performs no check.
    return true;
  }

  final void PrepareData()
  {
    // Bet level 0 costs 2 whatever the result. Any other level adds a play bet of 1 << (level -
    // 1), i.e. 1, 2 or 4, since minus binds tighter than shift. A tie pays 0, a win pays the
    // Paytable amount plus qualifier plus play bet, and a loss costs 1 plus qualifier plus play
    // bet. Example: Straight, level 3, player wins, dealer qualifies gives 1 + 1 + 4 = 6; the same
    // hand losing gives -1 - 1 - 4 = -6.
    for (int HandStrength = 0; HandStrength < 10; HandStrength++)
      for (int BetStrength = 0; BetStrength < 4; BetStrength++)
        for (int DealerResult = 0; DealerResult < 3; DealerResult++)
          for (int QualDealer = 0; QualDealer < 2; QualDealer++)
            if (BetStrength == 0)
              this.Prize[HandStrength][BetStrength][DealerResult][QualDealer] = -2;
            else if (DealerResult == 2)
              this.Prize[HandStrength][BetStrength][DealerResult][QualDealer] = 0;
            else if (DealerResult == 1)
              this.Prize[HandStrength][BetStrength][DealerResult][QualDealer] = this.Paytable[HandStrength] + QualDealer
                  + (1 << BetStrength - 1);
            else if (DealerResult == 0)
              this.Prize[HandStrength][BetStrength][DealerResult][QualDealer] = -1
                  - QualDealer - (1 << BetStrength - 1);
    // The loops visit card sets in colexicographic order, largest card outermost, so the running
    // HandNumber equals c1 + C(c2,2) + C(c3,3) + C(c4,4) + C(c5,5). For example {0,1,2,3,4} lands
    // at 0 and {0,1,2,3,5} at 1.
    int HandNumber = 0;
    for (int c5 = 4; c5 < 52; c5++)
      for (int c4 = 3; c4 < c5; c4++)
        for (int c3 = 2; c3 < c4; c3++)
          for (int c2 = 1; c2 < c3; c2++)
            for (int c1 = 0; c1 < c2; c1++)
              this.HandRank[HandNumber++] = GetHandRank(c1, c2, c3, c4, c5);
  }

  /**
   * Returns a packed rank: bits 20 and up hold the category 0-9 (the HandName and Paytable index),
   * and the lower nibbles hold the deciding ranks, most important first, so comparing two ints
   * compares the hands.
   */
  private final int GetHandRank(int c0, int c1, int c2, int c3, int c4)
  {
    // Suits are read before the ranks are sorted; they are only tested for all being equal, so
    // their order does not matter.
    int r0 = this.Rank[c0];
    int s0 = this.Suit[c0];
    int r1 = this.Rank[c1];
    int s1 = this.Suit[c1];
    int r2 = this.Rank[c2];
    int s2 = this.Suit[c2];
    int r3 = this.Rank[c3];
    int s3 = this.Suit[c3];
    int r4 = this.Rank[c4];
    int s4 = this.Suit[c4];
    // Ten compare-and-swap steps sort the ranks so r0 is lowest and r4 highest. The checks below
    // rely on this order: four of a kind must occupy r0..r3 or r1..r4, and a pair must sit in
    // adjacent slots.
    if (r0 > r1)
    {
      int tmp = r0;
      r0 = r1;
      r1 = tmp;
    }
    if (r0 > r2)
    {
      int tmp = r0;
      r0 = r2;
      r2 = tmp;
    }
    if (r0 > r3)
    {
      int tmp = r0;
      r0 = r3;
      r3 = tmp;
    }
    if (r0 > r4)
    {
      int tmp = r0;
      r0 = r4;
      r4 = tmp;
    }
    if (r1 > r2)
    {
      int tmp = r1;
      r1 = r2;
      r2 = tmp;
    }
    if (r1 > r3)
    {
      int tmp = r1;
      r1 = r3;
      r3 = tmp;
    }
    if (r1 > r4)
    {
      int tmp = r1;
      r1 = r4;
      r4 = tmp;
    }
    if (r2 > r3)
    {
      int tmp = r2;
      r2 = r3;
      r3 = tmp;
    }
    if (r2 > r4)
    {
      int tmp = r2;
      r2 = r4;
      r4 = tmp;
    }
    if (r3 > r4)
    {
      int tmp = r3;
      r3 = r4;
      r4 = tmp;
    }
    // A flush has five distinct ranks, so it is tested before any pair check. Royal needs lowest
    // rank 8, which forces ranks 8-12. The low-ace straights get 0 in the rank field, placing them
    // below straights topped by rank 4. A plain straight is tested only after every pair case
    // fails, so r4 - r0 == 4 means five consecutive ranks. Example: ranks 5,5,9,11,12 give
    // 0x100000 | 5<<16 | 12<<12 | 11<<8 | 9<<4.
    if ((s0 == s1) && (s1 == s2) && (s2 == s3) && (s3 == s4))
      if (r0 == 8) // Royal Flush
        return 0x900000;
      else if (r4 - r0 == 4) // Straight Flush
        return 0x800000 | r4 << 16;
      else if ((r3 == 3) && (r4 == 12)) // Low-Ace Straight Flush
        return 0x800000;
      // Otherwise, Flush
      else
        return 0x500000 | r4 << 16 | r3 << 12 | r2 << 8 | r1 << 4 | r0;
    else if (r0 == r3) // Four of a Kind
      return 0x700000 | r0 << 16 | r4 << 12;
    else if (r1 == r4) // Four of a Kind
      return 0x700000 | r1 << 16 | r0 << 12;
    else if ((r0 == r2) && (r3 == r4)) // Full House
      return 0x600000 | r0 << 16 | r3 << 12;
    else if ((r0 == r1) && (r2 == r4)) // Full House
      return 0x600000 | r2 << 16 | r0 << 12;
    else if (r0 == r2) // Three of a Kind
      return 0x300000 | r0 << 16 | r4 << 12 | r3 << 8;
    else if (r1 == r3) // Three of a Kind
      return 0x300000 | r1 << 16 | r4 << 12 | r0 << 8;
    else if (r2 == r4) // Three of a Kind
      return 0x300000 | r2 << 16 | r1 << 12 | r0 << 8;
    else if ((r0 == r1) && (r2 == r3)) // Two Pair
      return 0x200000 | r2 << 16 | r0 << 12 | r4 << 8;
    else if ((r0 == r1) && (r3 == r4)) // Two Pair
      return 0x200000 | r3 << 16 | r0 << 12 | r2 << 8;
    else if ((r1 == r2) && (r3 == r4)) // Two Pair
      return 0x200000 | r3 << 16 | r1 << 12 | r0 << 8;
    else if (r0 == r1) // One Pair
      return 0x100000 | r0 << 16 | r4 << 12 | r3 << 8 | r2 << 4;
    else if (r1 == r2) // One Pair
      return 0x100000 | r1 << 16 | r4 << 12 | r3 << 8 | r0 << 4;
    else if (r2 == r3) // One Pair
      return 0x100000 | r2 << 16 | r4 << 12 | r1 << 8 | r0 << 4;
    else if (r3 == r4) // One Pair
      return 0x100000 | r3 << 16 | r2 << 12 | r1 << 8 | r0 << 4;
    else if (r4 - r0 == 4) // Straight
      return 0x400000 | r4 << 16;
    else if ((r3 == 3) && (r4 == 12)) // Low-Ace Straight
      return 0x400000;
    // Otherwise, High Card
    else
      return r4 << 16 | r3 << 12 | r2 << 8 | r1 << 4 | r0;
  }

  // Best five-card rank out of seven cards, using the combinatorial index of each 5-card subset into HandRank
  final int GetHandRank(int c0, int c1, int c2, int c3, int c4, int c5, int c6)
  {
    // Works on card indexes rather than ranks, because HandRank is indexed by the cards
    // themselves.
    int r0 = c0;
    int r1 = c1;
    int r2 = c2;
    int r3 = c3;
    int r4 = c4;
    int r5 = c5;
    int r6 = c6;
    // Twenty-one compare-and-swap steps sort the seven distinct indexes ascending, so callers may
    // pass hole and board cards in any order.
    if (r0 > r1)
    {
      int tmp = r0;
      r0 = r1;
      r1 = tmp;
    }
    if (r0 > r2)
    {
      int tmp = r0;
      r0 = r2;
      r2 = tmp;
    }
    if (r0 > r3)
    {
      int tmp = r0;
      r0 = r3;
      r3 = tmp;
    }
    if (r0 > r4)
    {
      int tmp = r0;
      r0 = r4;
      r4 = tmp;
    }
    if (r0 > r5)
    {
      int tmp = r0;
      r0 = r5;
      r5 = tmp;
    }
    if (r0 > r6)
    {
      int tmp = r0;
      r0 = r6;
      r6 = tmp;
    }
    if (r1 > r2)
    {
      int tmp = r1;
      r1 = r2;
      r2 = tmp;
    }
    if (r1 > r3)
    {
      int tmp = r1;
      r1 = r3;
      r3 = tmp;
    }
    if (r1 > r4)
    {
      int tmp = r1;
      r1 = r4;
      r4 = tmp;
    }
    if (r1 > r5)
    {
      int tmp = r1;
      r1 = r5;
      r5 = tmp;
    }
    if (r1 > r6)
    {
      int tmp = r1;
      r1 = r6;
      r6 = tmp;
    }
    if (r2 > r3)
    {
      int tmp = r2;
      r2 = r3;
      r3 = tmp;
    }
    if (r2 > r4)
    {
      int tmp = r2;
      r2 = r4;
      r4 = tmp;
    }
    if (r2 > r5)
    {
      int tmp = r2;
      r2 = r5;
      r5 = tmp;
    }
    if (r2 > r6)
    {
      int tmp = r2;
      r2 = r6;
      r6 = tmp;
    }
    if (r3 > r4)
    {
      int tmp = r3;
      r3 = r4;
      r4 = tmp;
    }
    if (r3 > r5)
    {
      int tmp = r3;
      r3 = r5;
      r5 = tmp;
    }
    if (r3 > r6)
    {
      int tmp = r3;
      r3 = r6;
      r6 = tmp;
    }
    if (r4 > r5)
    {
      int tmp = r4;
      r4 = r5;
      r5 = tmp;
    }
    if (r4 > r6)
    {
      int tmp = r4;
      r4 = r6;
      r6 = tmp;
    }
    if (r5 > r6)
    {
      int tmp = r5;
      r5 = r6;
      r6 = tmp;
    }
    // Each of the 21 lookups below sums one Choose5, one Choose4, one Choose3 and one Choose2 term
    // plus one plain index. Each sum is the HandRank index of the five cards left when two of the
    // seven are dropped.
    int m10 = this.Choose2[r1];
    int m11 = this.Choose3[r2];
    int m12 = this.Choose4[r3];
    int m13 = this.Choose5[r4];
    int m20 = this.Choose2[r2];
    int m21 = this.Choose3[r3];
    int m22 = this.Choose4[r4];
    int m23 = this.Choose5[r5];
    int m30 = this.Choose2[r3];
    int m31 = this.Choose3[r4];
    int m32 = this.Choose4[r5];
    int m33 = this.Choose5[r6];
    // Shared partial sums: m1 = C(r1,2)+r0, m2 = C(r2,2)+r0, m3 = C(r2,2)+r1; the larger m terms
    // add C(.,3) and C(.,4) parts so each index needs few additions.
    int m1 = m10 + r0;
    int m2 = m20 + r0;
    int m3 = m20 + r1;
    int m111 = m11 + m1;
    int m211 = m21 + m1;
    int m212 = m21 + m2;
    int m213 = m21 + m3;
    int m311 = m31 + m30;
    int m121 = m12 + m111;
    int m221 = m22 + m111;
    int m222 = m22 + m211;
    int m223 = m22 + m212;
    int m321 = m32 + m311;
    // The first subset is the five lowest cards, C(r4,5)+C(r3,4)+C(r2,3)+C(r1,2)+r0, and the last
    // is the five highest; keeping the maximum yields the best five-card rank.
    int h11 = this.HandRank[(m13 + m121)];
    int tmp = this.HandRank[(m23 + m121)];
    if (tmp > h11)
      h11 = tmp;
    tmp = this.HandRank[(m33 + m121)];
    if (tmp > h11)
      h11 = tmp;
    tmp = this.HandRank[(m23 + m221)];
    if (tmp > h11)
      h11 = tmp;
    tmp = this.HandRank[(m33 + m221)];
    if (tmp > h11)
      h11 = tmp;
    tmp = this.HandRank[(m33 + m32 + m111)];
    if (tmp > h11)
      h11 = tmp;
    tmp = this.HandRank[(m23 + m222)];
    if (tmp > h11)
      h11 = tmp;
    tmp = this.HandRank[(m33 + m222)];
    if (tmp > h11)
      h11 = tmp;
    tmp = this.HandRank[(m33 + m32 + m211)];
    if (tmp > h11)
      h11 = tmp;
    tmp = this.HandRank[(m33 + m32 + m31 + m1)];
    if (tmp > h11)
      h11 = tmp;
    tmp = this.HandRank[(m23 + m223)];
    if (tmp > h11)
      h11 = tmp;
    tmp = this.HandRank[(m33 + m223)];
    if (tmp > h11)
      h11 = tmp;
    tmp = this.HandRank[(m33 + m32 + m212)];
    if (tmp > h11)
      h11 = tmp;
    tmp = this.HandRank[(m33 + m32 + m31 + m2)];
    if (tmp > h11)
      h11 = tmp;
    tmp = this.HandRank[(m33 + m321 + r0)];
    if (tmp > h11)
      h11 = tmp;
    tmp = this.HandRank[(m23 + m22 + m213)];
    if (tmp > h11)
      h11 = tmp;
    tmp = this.HandRank[(m33 + m22 + m213)];
    if (tmp > h11)
      h11 = tmp;
    tmp = this.HandRank[(m33 + m32 + m213)];
    if (tmp > h11)
      h11 = tmp;
    tmp = this.HandRank[(m33 + m32 + m31 + m3)];
    if (tmp > h11)
      h11 = tmp;
    tmp = this.HandRank[(m33 + m321 + r1)];
    if (tmp > h11)
      h11 = tmp;
    tmp = this.HandRank[(m33 + m321 + r2)];
    if (tmp > h11)
      h11 = tmp;
    return h11;
  }

  private final void Reset()
  {
    // Clears every accumulator and table so each AnalyzeDecision starts from zero; fresh arrays
    // are allocated rather than zeroed.
    this.AverageBet = 0;
    this.CheckValue = 0;
    this.RaiseValue = 0;
    this.CheckCount = new long[10][4][3][2];
    this.RaiseCount = new long[10][4][3][2];
    this.HTML = new String[2][7];
  }

  /**
   * Fills HTML with the outcome table of each line, HTML[0] for RaiseCount and HTML[1] for
   * CheckCount: 7 columns, one cell a row joined by <br>, a row for each outcome that occurs, then
   * the total row.
   */
  private final void FillHTML()
  {
    String[] Result = { "Dealer wins", "Player wins", "Tie" };
    long[][][][][] Line = { this.RaiseCount, this.CheckCount };
    double[] Value = { this.RaiseValue, this.CheckValue };
    for (int i = 0; i < 2; i++)
    {
      // Total is the sum of all cells, and each row's probability is its count over Total. An
      // all-zero array leaves Total at 0, but then every cell is skipped, so no division by it
      // happens.
      long Total = 0;
      for (long[][][] Group : Line[i])
        for (long[][] Level : Group)
          for (long[] Outcome : Level)
            Total += Outcome[0] + Outcome[1];
      String[] Cell = { "", "", "", "", "", "", "" };
      // Reset for each line.
      this.AverageBet = 0;
      for (int HandStrength = 0; HandStrength < 10; HandStrength++)
        for (int BetStrength = 0; BetStrength < 4; BetStrength++)
          for (int DealerResult = 0; DealerResult < 3; DealerResult++)
            for (int QualDealer = 0; QualDealer < 2; QualDealer++)
            {
              long Count = Line[i][HandStrength][BetStrength][DealerResult][QualDealer];
              if (Count == 0)
                continue;
              // Matches the play bet used in Prize; the stake added to AverageBet is 2 plus this,
              // e.g. 4 at level 2.
              int PlayBet = BetStrength == 0 ? 0 : 1 << BetStrength - 1;
              double Pays = this.Prize[HandStrength][BetStrength][DealerResult][QualDealer];
              double Probability = (double) Count / Total;
              this.AverageBet += (2 + PlayBet) * Probability;
              Cell[0] += this.HandName[HandStrength] + "<br>";
              Cell[1] += PlayBet + "<br>";
              Cell[2] += Result[DealerResult] + (QualDealer == 1 ? ", dealer qualifies" : ", dealer does not qualify") + "<br>";
              Cell[3] += this.FormatPay.format(Pays) + "<br>";
              Cell[4] += this.FormatInt.format(Count) + "<br>";
              Cell[5] += this.FormatPct.format(Probability) + "<br>";
              Cell[6] += this.FormatDec.format(Pays * Probability) + "<br>";
            }
      // The total row shows AverageBet, the overall count, 100% and the line's expected value
      // taken from Value, not a sum of the per-row figures.
      this.HTML[i] = new String[] { Cell[0] + "Total", Cell[1] + this.FormatDec.format(this.AverageBet), Cell[2], Cell[3],
          Cell[4] + this.FormatInt.format(Total), Cell[5] + this.FormatPct.format(1), Cell[6] + this.FormatDec.format(Value[i]) };
    }
  }

  /**
   * Only the player's two cards are known: reads precomputed counts for the starting-hand class,
   * then compares the raise and check values.
   */
  public final String AnalyzeDecision(int c0, int c1)
  {
    Reset();
    int r0 = this.Rank[c0];
    int s0 = this.Suit[c0];
    int r1 = this.Rank[c1];
    int s1 = this.Suit[c1];
    // Sorting the ranks maps both orders of the same two cards to one record.
    if (r0 > r1)
    {
      int tmp = r0;
      r0 = r1;
      r1 = tmp;
    }
    // Record index of this starting hand in dp1.bin (480 counts per hand)
    int offset = 0;
    // Records are ordered as 13 pairs, then 78 suited hands (Choose2[13]), then 78 offsuit hands,
    // with 480 counts each, 240 for raise and 240 for check. Example: ranks 11 and 12 suited give
    // (13 + 11 + 66) * 480 = 43,200; offsuit gives (13 + 78 + 11 + 66) * 480 = 80,640.
    if (r0 == r1)
      offset = r0 * 480;
    else if (s0 == s1)
      offset = (13 + r0 + this.Choose2[r1]) * 480;
    else
      offset = (13 + this.Choose2[13] + r0 + this.Choose2[r1]) * 480;
    try (DataInputStream in = new DataInputStream(getClass().getResourceAsStream("dp1.bin")))
    {
      // offset counts 8-byte values, so << 3 converts it to bytes. skipNBytes throws EOFException,
      // an IOException, if the resource is too short. readLong would read big-endian, so the bytes
      // are assembled by hand below.
      in.skipNBytes(offset << 3);
      // Each count is stored as an 8-byte little-endian value
      for (int HandStrength = 0; HandStrength < 10; HandStrength++)
        for (int BetStrength = 0; BetStrength < 4; BetStrength++)
          for (int DealerResult = 0; DealerResult < 3; DealerResult++)
            for (int QualDealer = 0; QualDealer < 2; QualDealer++)
              this.RaiseCount[HandStrength][BetStrength][DealerResult][QualDealer] = ((long) in.readUnsignedByte() << 0)
                  + ((long) in.readUnsignedByte() << 8)
                  + ((long) in.readUnsignedByte() << 16)
                  + ((long) in.readUnsignedByte() << 24)
                  + ((long) in.readUnsignedByte() << 32)
                  + ((long) in.readUnsignedByte() << 40)
                  + ((long) in.readUnsignedByte() << 48)
                  + ((long) in.readUnsignedByte() << 56);
      // The check counts follow the raise counts in the same nested index order, so these loops
      // must keep the file's layout.
      for (int HandStrength = 0; HandStrength < 10; HandStrength++)
        for (int BetStrength = 0; BetStrength < 4; BetStrength++)
          for (int DealerResult = 0; DealerResult < 3; DealerResult++)
            for (int QualDealer = 0; QualDealer < 2; QualDealer++)
              this.CheckCount[HandStrength][BetStrength][DealerResult][QualDealer] =
                  ((long) in.readUnsignedByte() << 0)
                  + ((long) in.readUnsignedByte() << 8)
                  + ((long) in.readUnsignedByte() << 16)
                  + ((long) in.readUnsignedByte() << 24)
                  + ((long) in.readUnsignedByte() << 32)
                  + ((long) in.readUnsignedByte() << 40)
                  + ((long) in.readUnsignedByte() << 48)
                  + ((long) in.readUnsignedByte() << 56);
    }
    catch (IOException e)
    {
      // Returns before FillHTML, so HTML stays as Reset left it and both values stay 0.
      return "The pre-flop data could not be read";
    }
    this.RaiseValue = 0;
    this.CheckValue = 0;
    for (int HandStrength = 0; HandStrength < 10; HandStrength++)
      for (int BetStrength = 0; BetStrength < 4; BetStrength++)
        for (int DealerResult = 0; DealerResult < 3; DealerResult++)
          for (int QualDealer = 0; QualDealer < 2; QualDealer++)
          {
            this.RaiseValue += this.Prize[HandStrength][BetStrength][DealerResult][QualDealer]
                * this.RaiseCount[HandStrength][BetStrength][DealerResult][QualDealer];
            this.CheckValue += this.Prize[HandStrength][BetStrength][DealerResult][QualDealer]
                * this.CheckCount[HandStrength][BetStrength][DealerResult][QualDealer];
          }
    // Divides one factor at a time by 19,600, 1,081 and 990 (C(50,3), C(47,2), C(45,2)); their
    // product, about 2.1e10, would overflow int if multiplied first.
    this.RaiseValue /= this.Choose3[50];
    this.RaiseValue /= this.Choose2[47];
    this.RaiseValue /= this.Choose2[45];
    this.CheckValue /= this.Choose3[50];
    this.CheckValue /= this.Choose2[47];
    this.CheckValue /= this.Choose2[45];
    FillHTML();
    // The test is strict, so equal values choose Check.
    if (this.RaiseValue > this.CheckValue)
    {
      return "The best play is to Raise";
    }
    return "The best play is to Check";
  }

  /**
   * Board cards c2-c4 are shared with the dealer and c0, c1 belong to the player. The method
   * enumerates each unseen pair c5 < c6 and, for each, every dealer pair d0 < d1 from the cards
   * left.
   */
  public final String AnalyzeDecision(int c0, int c1, int c2, int c3, int c4)
  {
    Reset();
    // Marks cards in use so each loop skips them; each flag set inside a loop is cleared at its
    // end, and later iterations rely on that.
    boolean[] Selected = new boolean[52];
    Selected[c0] = true;
    Selected[c1] = true;
    Selected[c2] = true;
    Selected[c3] = true;
    Selected[c4] = true;
    for (int c6 = 1; c6 < 52; c6++)
    {
      if (Selected[c6])
        continue;
      Selected[c6] = true;
      for (int c5 = 0; c5 < c6; c5++)
      {
        if (Selected[c5])
          continue;
        Selected[c5] = true;
        int PlayerRank = GetHandRank(c0, c1, c2, c3, c4, c5, c6);
        // The player's category; it is the only first index that Sim fills.
        int HandGroup = PlayerRank >> 20;
        // Counts dealer outcomes for this c5, c6 pair at bet level 1, over the 990 dealer pairs
        // left from 45 unseen cards.
        int[][][][] Sim = new int[10][4][3][2];
        double Best = -2;
        double RaiseAv = 0;
        for (int d1 = 1; d1 < 52; d1++)
        {
          if (Selected[d1])
            continue;
          for (int d0 = 0; d0 < d1; d0++)
          {
            if (Selected[d0])
              continue;
            int DealerRank = GetHandRank(d0, d1, c2, c3, c4, c5, c6);
            // Equal packed ranks count as result 2; the dealer qualifies with at least a pair.
            int DealerResult = DealerRank > PlayerRank ? 0
                : PlayerRank > DealerRank ? 1 : 2;
            int QualDealer = DealerRank < this.OnePair ? 0 : 1;
            Sim[HandGroup][1][DealerResult][QualDealer] += 1;
          }
        }
        // Raise line: every pair is played at bet level 2, so Sim's level-1 counts move to level 2
        // unchanged.
        for (int DealerResult = 0; DealerResult < 3; DealerResult++)
        {
          this.RaiseCount[HandGroup][2][DealerResult][0] += Sim[HandGroup][1][DealerResult][0];
          this.RaiseCount[HandGroup][2][DealerResult][1] += Sim[HandGroup][1][DealerResult][1];
        }
        for (int HandStrength = 0; HandStrength < 10; HandStrength++)
          for (int BetStrength = 0; BetStrength < 4; BetStrength++)
            for (int DealerResult = 0; DealerResult < 3; DealerResult++)
              for (int QualDealer = 0; QualDealer < 2; QualDealer++)
              {
                // Value of betting level 1 on these counts; only Sim[HandGroup][1] is nonzero.
                RaiseAv += this.Prize[HandStrength][BetStrength][DealerResult][QualDealer]
                    * Sim[HandStrength][BetStrength][DealerResult][QualDealer];
              }
        // Check line: for each c5, c6 pair, the counts stay at level 1 if its average over 990
        // dealer pairs beats Best, the level-0 payout of -2. Otherwise they move to level 0, and
        // equal values also go to level 0.
        if (RaiseAv / Choose2[45] > Best)
        {
          for (int HandStrength = 0; HandStrength < 10; HandStrength++)
            for (int BetStrength = 0; BetStrength < 4; BetStrength++)
              for (int DealerResult = 0; DealerResult < 3; DealerResult++)
                for (int QualDealer = 0; QualDealer < 2; QualDealer++)
                  this.CheckCount[HandStrength][BetStrength][DealerResult][QualDealer] += Sim[HandStrength][BetStrength][DealerResult][QualDealer];
        }
        else
        {
          for (int HandStrength = 0; HandStrength < 10; HandStrength++)
            for (int BetStrength = 0; BetStrength < 4; BetStrength++)
              for (int DealerResult = 0; DealerResult < 3; DealerResult++)
                for (int QualDealer = 0; QualDealer < 2; QualDealer++)
                  this.CheckCount[HandStrength][0][DealerResult][QualDealer] += Sim[HandStrength][BetStrength][DealerResult][QualDealer];
        }
        // Frees c5 for the next iteration and for the dealer loops of later pairs.
        Selected[c5] = false;
      }
      Selected[c6] = false;
    }
    for (int HandStrength = 0; HandStrength < 10; HandStrength++)
      for (int BetStrength = 0; BetStrength < 4; BetStrength++)
        for (int DealerResult = 0; DealerResult < 3; DealerResult++)
          for (int QualDealer = 0; QualDealer < 2; QualDealer++)
          {
            this.CheckValue += this.Prize[HandStrength][BetStrength][DealerResult][QualDealer]
                * this.CheckCount[HandStrength][BetStrength][DealerResult][QualDealer];
            this.RaiseValue += this.Prize[HandStrength][BetStrength][DealerResult][QualDealer]
                * this.RaiseCount[HandStrength][BetStrength][DealerResult][QualDealer];
          }
    // Divides in two steps by 1,081 turn-and-river pairs (C(47,2)) and 990 dealer pairs (C(45,2)).
    this.RaiseValue /= Choose2[47];
    this.RaiseValue /= Choose2[45];
    this.CheckValue /= Choose2[47];
    this.CheckValue /= Choose2[45];
    FillHTML();
    if (this.RaiseValue > this.CheckValue)
    {
      return "The best play is to Raise";
    }
    return "The best play is to Check";
  }

  /**
   * All seven player-side cards are known: compares calling at bet level 1 with folding, which
   * Prize values at -2.
   */
  public final String AnalyzeDecision(int c0, int c1, int c2, int c3, int c4, int c5, int c6)
  {
    Reset();
    boolean[] Selected = new boolean[52];
    Selected[c0] = true;
    Selected[c1] = true;
    Selected[c2] = true;
    Selected[c3] = true;
    Selected[c4] = true;
    Selected[c5] = true;
    Selected[c6] = true;
    int PlayerRank = GetHandRank(c0, c1, c2, c3, c4, c5, c6);
    int PlayerGroup = PlayerRank >> 20;
    // The fold value is fixed at -2; it is set after Reset has zeroed it.
    this.CheckValue = -2;
    for (int d1 = 1; d1 < 52; d1++)
    {
      if (Selected[d1])
        continue;
      for (int d0 = 0; d0 < d1; d0++)
      {
        if (Selected[d0])
          continue;
        int DealerRank = GetHandRank(d0, d1, c2, c3, c4, c5, c6);
        int DealerResult = DealerRank > PlayerRank ? 0
            : PlayerRank > DealerRank ? 1 : 2;
        int QualDealer = DealerRank < this.OnePair ? 0 : 1;
        // Each dealer pair adds one count to the fold line at level 0 and one to the call line at
        // level 1, and the call payout is summed directly.
        this.CheckCount[PlayerGroup][0][DealerResult][QualDealer] += 1;
        this.RaiseCount[PlayerGroup][1][DealerResult][QualDealer] += 1;
        this.RaiseValue += this.Prize[PlayerGroup][1][DealerResult][QualDealer];
      }
    }
    // Dividing by the 990 dealer pairs gives the call line's average.
    this.RaiseValue /= Choose2[45];
    FillHTML();
    // The test is strict, so equal values choose Fold.
    if (this.RaiseValue > this.CheckValue)
    {
      return "The best play is to Call";
    }
    return "The best play is to Fold";
  }
}
