package com.symenex.uth;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

/**
 * Writes dp1.bin, the counts that AnalyzeDecision(c0, c1) reads: for each of the 169 starting hands,
 * the outcomes of raising 4x before the flop, then those of checking and playing each flop as
 * AnalyzeDecision(c0, c1, c2, c3, c4) advises. Needs a display (Xvfb) and a heap of 4 GB:
 * java -Xmx4g -cp target/classes com.symenex.uth.DataGenerator FILE
 */
public final class DataGenerator
{
  private final GameCalculator Calculator = new GameCalculator();

  /**
   * The two cards that stand for each slot of dp1.bin, and the slot of each such pair, else -1.
   */
  private final int[] First = new int[169];
  private final int[] Second = new int[169];
  private final int[][] Slot = new int[52][52];

  /**
   * Per slot and flop (at the flop's combinatorial index), 120 sums over its turns and rivers: the
   * 60 outcomes [hand group][dealer result][dealer qualifies] of going to the showdown, then the 60
   * of those where the river is called.
   */
  private final int[] Outcome = new int[169 * 22100 * 120];

  private final boolean[] OnBoard = new boolean[52];
  private final long[] Order = new long[1081];
  private final int[] CardBelow = new int[52];
  private final int[] CardEqual = new int[52];
  private final int[] CardLow = new int[52];
  private final int[] HandBelow = new int[169];
  private final int[] HandEqual = new int[169];
  private final int[] HandRank = new int[169];
  private final int[] Flop = new int[10];
  private final int[] Sim = new int[6];

  public static void main(String[] Args) throws IOException
  {
    DataGenerator Generator = new DataGenerator();
    for (int b4 = 4; b4 < 52; b4++)
      for (int b3 = 3; b3 < b4; b3++)
        for (int b2 = 2; b2 < b3; b2++)
          for (int b1 = 1; b1 < b2; b1++)
            for (int b0 = 0; b0 < b1; b0++)
              Generator.AddBoard(b0, b1, b2, b3, b4);
    Files.write(Paths.get(Args[0]), Generator.Records());
  }

  private DataGenerator()
  {
    this.Calculator.PrepareData();
    for (int[] Row : this.Slot)
      Arrays.fill(Row, -1);
    for (int r1 = 0; r1 < 13; r1++)
      for (int r0 = 0; r0 <= r1; r0++)
        if (r0 == r1)
          SetSlot(r0, r0, r0 + 13);
        else
        {
          SetSlot(13 + r0 + r1 * (r1 - 1) / 2, r0, r1);
          SetSlot(91 + r0 + r1 * (r1 - 1) / 2, r0, r1 + 13);
        }
  }

  private final void SetSlot(int Hand, int c0, int c1)
  {
    this.First[Hand] = c0;
    this.Second[Hand] = c1;
    this.Slot[c0][c1] = Hand;
  }

  /**
   * Ranks the 1,081 hands left beside the board, then counts for each starting hand the dealer hands
   * below, equal to and above it, and adds its outcomes to each of the board's 10 flops.
   */
  private final void AddBoard(int b0, int b1, int b2, int b3, int b4)
  {
    int[] Board = { b0, b1, b2, b3, b4 };
    for (int c : Board)
      this.OnBoard[c] = true;
    Arrays.fill(this.CardLow, 0);
    int TotalLow = 0;
    int Count = 0;
    for (int c1 = 1; c1 < 52; c1++)
      for (int c0 = 0; c0 < c1; c0++)
        if (!this.OnBoard[c0] && !this.OnBoard[c1])
        {
          int Rank = this.Calculator.GetHandRank(c0, c1, b0, b1, b2, b3, b4);
          this.Order[Count++] = (long) Rank << 12 | c0 << 6 | c1;
          if (Rank < this.Calculator.OnePair)
          {
            TotalLow++;
            this.CardLow[c0]++;
            this.CardLow[c1]++;
          }
        }
    Arrays.sort(this.Order);
    // A hand shares a card with just the hands that its two cards are in, and only with itself
    // through both cards.
    Arrays.fill(this.CardBelow, 0);
    for (int Start = 0, End = 0; Start < Count; Start = End)
    {
      long Rank = this.Order[Start] >> 12;
      for (End = Start; (End < Count) && (this.Order[End] >> 12 == Rank); End++)
      {
        this.CardEqual[(int) (this.Order[End] >> 6 & 63)]++;
        this.CardEqual[(int) (this.Order[End] & 63)]++;
      }
      for (int i = Start; i < End; i++)
      {
        int c0 = (int) (this.Order[i] >> 6 & 63);
        int c1 = (int) (this.Order[i] & 63);
        int Hand = this.Slot[c0][c1];
        if (Hand >= 0)
        {
          this.HandBelow[Hand] = Start - this.CardBelow[c0] - this.CardBelow[c1];
          this.HandEqual[Hand] = End - Start - this.CardEqual[c0] - this.CardEqual[c1] + 1;
          this.HandRank[Hand] = (int) Rank;
        }
      }
      for (int i = Start; i < End; i++)
      {
        int c0 = (int) (this.Order[i] >> 6 & 63);
        int c1 = (int) (this.Order[i] & 63);
        this.CardBelow[c0]++;
        this.CardBelow[c1]++;
        this.CardEqual[c0] = 0;
        this.CardEqual[c1] = 0;
      }
    }
    int Flops = 0;
    for (int k = 2; k < 5; k++)
      for (int j = 1; j < k; j++)
        for (int i = 0; i < j; i++)
          this.Flop[Flops++] = Board[k] * (Board[k] - 1) * (Board[k] - 2) / 6 + Board[j] * (Board[j] - 1) / 2
              + Board[i];
    for (int Hand = 0; Hand < 169; Hand++)
    {
      int c0 = this.First[Hand];
      int c1 = this.Second[Hand];
      if (this.OnBoard[c0] || this.OnBoard[c1])
        continue;
      int PlayerRank = this.HandRank[Hand];
      int HandGroup = PlayerRank >> 20;
      int Below = this.HandBelow[Hand];
      int Equal = this.HandEqual[Hand];
      int Above = 990 - Below - Equal;
      int Low = TotalLow - this.CardLow[c0] - this.CardLow[c1] + (PlayerRank < this.Calculator.OnePair ? 1 : 0);
      // Sim is indexed [dealer result][dealer qualifies] as in AnalyzeDecision.
      Arrays.fill(this.Sim, 0);
      if (PlayerRank < this.Calculator.OnePair)
      {
        this.Sim[0] = Low - Below - Equal;
        this.Sim[1] = Above - this.Sim[0];
        this.Sim[2] = Below;
        this.Sim[4] = Equal;
      }
      else
      {
        this.Sim[1] = Above;
        this.Sim[2] = Low;
        this.Sim[3] = Below - Low;
        this.Sim[5] = Equal;
      }
      double RaiseAv = 0;
      for (int DealerResult = 0; DealerResult < 3; DealerResult++)
        for (int QualDealer = 0; QualDealer < 2; QualDealer++)
          RaiseAv += this.Calculator.Prize[HandGroup][1][DealerResult][QualDealer] * this.Sim[DealerResult * 2 + QualDealer];
      boolean Call = RaiseAv / 990 > -2;
      for (int f : this.Flop)
      {
        int Base = (Hand * 22100 + f) * 120 + HandGroup * 6;
        for (int o = 0; o < 6; o++)
        {
          this.Outcome[Base + o] += this.Sim[o];
          if (Call)
            this.Outcome[Base + 60 + o] += this.Sim[o];
        }
      }
    }
    for (int c : Board)
      this.OnBoard[c] = false;
  }

  /**
   * Chooses Raise or Check on each flop as AnalyzeDecision(c0, c1, c2, c3, c4) does, from the same
   * sums in the same order, and adds up the two pre-flop lines: 480 little-endian counts a hand, in
   * the order that AnalyzeDecision(c0, c1) reads them.
   */
  private final byte[] Records()
  {
    ByteBuffer Data = ByteBuffer.allocate(169 * 480 * 8).order(ByteOrder.LITTLE_ENDIAN);
    for (int Hand = 0; Hand < 169; Hand++)
    {
      long[] Count = new long[480];
      for (int f = 0; f < 22100; f++)
      {
        int Base = (Hand * 22100 + f) * 120;
        double RaiseValue = 0;
        double CheckValue = 0;
        for (int HandStrength = 0; HandStrength < 10; HandStrength++)
          for (int BetStrength = 0; BetStrength < 3; BetStrength++)
            for (int o = 0; o < 6; o++)
            {
              int Showdown = this.Outcome[Base + HandStrength * 6 + o];
              int Called = this.Outcome[Base + 60 + HandStrength * 6 + o];
              double Pays = this.Calculator.Prize[HandStrength][BetStrength][o / 2][o % 2];
              if (BetStrength == 0)
                CheckValue += Pays * (Showdown - Called);
              else if (BetStrength == 1)
                CheckValue += Pays * Called;
              else
                RaiseValue += Pays * Showdown;
            }
        RaiseValue /= 1081;
        RaiseValue /= 990;
        CheckValue /= 1081;
        CheckValue /= 990;
        for (int HandStrength = 0; HandStrength < 10; HandStrength++)
          for (int o = 0; o < 6; o++)
          {
            int Showdown = this.Outcome[Base + HandStrength * 6 + o];
            int Called = this.Outcome[Base + 60 + HandStrength * 6 + o];
            int Index = HandStrength * 24 + o;
            Count[Index + 18] += Showdown;
            if (RaiseValue > CheckValue)
              Count[240 + Index + 12] += Showdown;
            else
            {
              Count[240 + Index + 6] += Called;
              Count[240 + Index] += Showdown - Called;
            }
          }
      }
      for (long c : Count)
        Data.putLong(c);
    }
    return Data.array();
  }
}
